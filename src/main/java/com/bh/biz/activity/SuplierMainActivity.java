/*
 * Hosts the supplier home screen: four fragments (orders, products, suppliers, my account) paged
 * through a NoScrollViewPager and switched by an icon tab bar, which TabViewPager ties together.
 * initView builds the fragments, labels and icons, then sets up the printer manager and fetches
 * printer ids. Back presses go through a two-press exit, where a three-second CountDownTimer
 * shares the num counter with onKeyDown. Activity results go to the printer device and, for result
 * code 100, to the account fragment.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.supliershop.SupplierShopFragment;
import com.talletia.business.suplierusercenter.UserCenterFragment;
import com.talletia.business.supplierlist.SupplyMainFragment;
import com.talletia.business.supply.products.SupplyBussinessProductManageFragment;
import com.talletia.business.widget.IconButtonGroupView;
import com.talletia.business.widget.IconButtonView;
import com.talletia.business.widget.TabViewPager;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.SupplyPrinterHandler;
import com.talletia.jfshangjia_business.printer.lifeng.LifengPrintManager;
import com.bh.biz.R;
import com.bh.biz.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SuplierMainActivity extends BaseActivity {

    /**
     * Public so other code can reach the order tab's fragment; it is assigned in initView.
     */
    public BaseFragment order;
    private BaseFragment store, purchase, mySelf, menu;
    private BaseFragment supply_bussiness_product_fragment;//商品管理fragment
    public static String NEWORDERID = "neworder";

    private String msg;
    /**
     * Back-press state: 1 means no recent press, 2 means one press inside the current three-second
     * window.
     */
    private int num = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        NoScrollViewPager viewPager = ((NoScrollViewPager) findViewById(R.id.wmt_viewpager));
        IconButtonGroupView tab = ((IconButtonGroupView) findViewById(R.id.wmt_icotablayout));
        order = new SupplyMainFragment();
        supply_bussiness_product_fragment = new SupplyBussinessProductManageFragment();
        purchase = new SupplierShopFragment();
        mySelf = new UserCenterFragment();
        List<BaseFragment> list = new ArrayList<>();
        list.add(order);
        list.add(supply_bussiness_product_fragment);
        list.add(purchase);
        list.add(mySelf);
        // Labels follow the order of the fragment list, so position n in each list describes the
        // same tab.
        List<String> txtList = new ArrayList<>();
        txtList.add(new String("订单"));
        txtList.add(new String("商品"));
        txtList.add(new String("供应商"));
        txtList.add(new String("我的"));
        // Eight drawables for four labels, added in tab order as pairs of a plain image and its
        // _pre image.
        List<Drawable> icoList = new ArrayList<>();
        icoList.add(getResources().getDrawable(
                R.drawable.order));
        icoList.add(getResources().getDrawable(
                R.drawable.order_pre));
        icoList.add(getResources().getDrawable(
                R.drawable.icon_shop));
        icoList.add(getResources().getDrawable(
                R.drawable.icon_shop_pre));
        icoList.add(getResources().getDrawable(
                R.drawable.store));
        icoList.add(getResources().getDrawable(
                R.drawable.store_pre));
        icoList.add(getResources().getDrawable(
                R.drawable.mine));
        icoList.add(getResources().getDrawable(
                R.drawable.mine_pre));

        tab.initTopIconButtons(icoList, txtList, getResources().getColor(
                R.color.font_color_66), getResources().getColor(
                R.color.blue), 12, 12, IconButtonView.ICON_TOP);
        tab.setPadding(0, 10, 0, 5);
        TabViewPager tabViewPager;
        tabViewPager = new TabViewPager(this, viewPager, tab, list);
        // Index 1 in the fragment list above is the product management fragment.
        tabViewPager.setPagerCurrentItem(1);
        tab.setClickAniOpen(true);
        // PrintDeviceManager is set up before the printer ids are requested, and onActivityResult
        // later reads PrintDeviceManager.mger.
        PrintDeviceManager.initManager(this);
        SupplyPrinterHandler.getPrinterIds(this);
    }


    /**
     * One 3000 ms period with an empty onTick; only onFinish matters, because it resets num so a
     * later back press starts over.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000L, 3000L) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            num = 1;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Example: a press at t=0 sets
        // num to 2 and shows the toast. A second press before t=3s exits through AppExit, but one
        // at t=4s finds num reset to 1 and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (num == 1) {
                num++;
                countDownTimer.start();
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                ActivityManager.AppExit(getApplicationContext());
            }
        }
        // Returns false for every key without calling super.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only when the manager reports that printer type and holds a
        // device, which is cast to that printer's manager class.
        if (PrintDeviceManager.mger.isLefeng()) {
            if( PrintDeviceManager.mger.getPrintDevice() != null){
                ((LifengPrintManager) PrintDeviceManager.mger.getPrintDevice()).onActivityResult(requestCode, resultCode, data);
            }
        }
        // Runs independently of the printer branch, so one result can reach both receivers.
        if (resultCode == 100) {
            mySelf.onActivityResult(requestCode, resultCode, data);
        }
    }
}
