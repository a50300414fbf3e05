/*
 * Shows three pages (category, cart and orders) in a pager under an icon tab bar, and sends
 * analytics events for some tab selections. Each time the screen resumes, it empties the local
 * cart and reloads it from the server. It also opens the order list once whenever the static flag
 * on SupplyActivity is set. On Android 6.0 and later it asks for coarse location. If that is not
 * granted, a dialog offers to open the system's application settings.
 */
package com.talletia.business.supply.newui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.widget.IconButtonGroupView;
import com.talletia.business.widget.IconButtonView;
import com.talletia.business.widget.TabViewPager;
import com.talletia.business.widget.TabViewPagerSelectListener;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SupplyMainActivity extends BaseActivity {

    public static final int RESULT_SHOW_SHOPCART = 123;
    public static final int RESULT_SHOW_ORDERS = 125;


    //android6.0以上动态权限
    public static final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Ties the pager, the tab bar and the page fragments together, and carries the selection
     * listener set in initView.
     */
    TabViewPager tabViewPager;

    @Override
    public void initView() {
        NoScrollViewPager viewPager = findViewById(R.id.wmt_viewpager);
        IconButtonGroupView iconTabLayout = findViewById(R.id.wmt_icotablayout);
        // Fragments, titles and icons must stay in the same tab order. There are three fragments
        // and three titles, with two drawables per tab, giving six icons in all.
        List<BaseFragment> views = new ArrayList<>();
        views.add(new SupplyTypeFragment1());
        views.add(new SupplyCartFragment());
        views.add(new SupplyOrderFragment());

        List<String> titles = new ArrayList<>();
        titles.add(new String("首页"));
        titles.add(new String("购物车"));
        titles.add(new String("订单"));

        List<Drawable> icons = new ArrayList<>();
        icons.add(getResources().getDrawable(R.drawable.tabbar_home));
        icons.add(getResources().getDrawable(R.drawable.tabbar_home_pre));
        icons.add(getResources().getDrawable(R.drawable.supply));
        icons.add(getResources().getDrawable(R.drawable.supply_pre));
        icons.add(getResources().getDrawable(R.drawable.order));
        icons.add(getResources().getDrawable(R.drawable.order_pre));
        iconTabLayout.initTopIconButtons(icons, titles, getResources().getColor(R.color.font_color_88), getResources().getColor(R.color.blue1), 12, 12, IconButtonView.ICON_TOP);
        iconTabLayout.setPadding(0, 10, 0, 5);

        tabViewPager = new TabViewPager(this, viewPager, iconTabLayout, views);

        // Maps the selected position to an analytics event id. Position 2 sends "supply_cart_page"
        // and position 1 sends "supply_type_page". Position 0, and any position not listed,
        // returns through default without sending an event.
        tabViewPager.setTabViewPageSelectListener(new TabViewPagerSelectListener() {
            @Override
            public void onSelected(int position) {
                Log.e("cqjf", "click " + position);
                String item = null;
                switch (position) {
                    case 3:
                        break;
                    case 2:
                        item = "supply_cart_page";
                        break;
                    case 1:
                        item = "supply_type_page";
                        break;
                    default:
                        return;
                }
                MobclickAgent.onEvent(SupplyMainActivity.this, item);
            }
        });

        // The screen always opens on the first page, the category fragment.
        tabViewPager.setPagerCurrentItem(0);
        iconTabLayout.setClickAniOpen(true);

        // Runs on every initView, so a user who has denied location without the rationale flag is
        // asked again on each entry.
        getPersimmions(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPause() {
        // Calling overridePendingTransition with 0, 0 turns off the exit animation when this
        // screen is paused.
        overridePendingTransition(0, 0);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The cart is cleared before the server pull, so the pulled data fills an empty cart
        // rather than merging with stale local items.
        ShopCart.removeAll();
        ShopCart.pullServerCartdData(this);

        // The static flag is reset right after the order list starts, so one setting of the flag
        // opens the list only once.
        if (SupplyActivity.show_my_orders) {
            startActivity(new Intent(this, SupplyOrderListActivity.class));
            SupplyActivity.show_my_orders = false;
        }
    }


    /**
     * Does nothing below API 23. It collects the permissions that addPermission reports missing
     * and requests them in one call with SDK_PERMISSION_REQUEST. If nothing was added, no request
     * is made.
     */
    @TargetApi(23)
    public static void getPersimmions(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            addPermission(context, permissions, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permissions.size() > 0) {
                context.requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true when the permission is already granted, and also when the rationale should be
     * shown; in that second case it is not added, so it is not requested. It adds the permission
     * and returns false only when it is not granted and no rationale applies.
     */
    @TargetApi(23)
    public static boolean addPermission(Activity context, ArrayList<String> permissionsList, String permission) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (context.shouldShowRequestPermissionRationale(permission))
                return true;
            else
                permissionsList.add(permission);
            return false;
        } else
            return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on to the static handler, so the same check can run for any Activity
        // passed in.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shows the prompt when the result array is empty, as with a cancelled request, or when its
     * first entry is not a granted coarse location. Only the first entry is examined, and
     * requestCode is not compared.
     */
    public static void onPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || !(permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//判断定位权限
            //提示用户开启位置权限

            PublicDialogUitl.showDialog(activity, "温馨提示", "该功能需要定位权限,请您手动为本程序授权", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean isSure) {
                    // Confirming opens the system's application management settings list.
                    // Cancelling only closes the dialog.
                    if (isSure) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        activity.startActivity(intent);
                    }
                }
            }, false);
        }
    }
}
