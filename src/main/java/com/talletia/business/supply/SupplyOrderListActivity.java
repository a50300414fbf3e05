/*
 * Shows the user's supply orders in five swipeable tabs, each a SupplyOrderListFragment created
 * with an order state string. The intent extra picks the first tab. Static flags are read and
 * reset in onResume: refresh_list reloads the 待收货 tab, and show_ok shows a payment-failed dialog.
 * goToTow lets a caller jump to that same tab and reload it.
 */
package com.talletia.business.supply;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SupplyOrderListActivity extends BaseActivity implements SupplyOrderAdapter.GoToTow {
    //全部订单
    SupplyOrderListFragment all_fragment;
    //待收货
    SupplyOrderListFragment left_fragment;
    //已完成
    SupplyOrderListFragment right_fragment;
    //已取消
    SupplyOrderListFragment cancel_fragment;
    //已退货
    SupplyOrderListFragment return_fragment;
    //待发货
    SupplyOrderListFragment unPay_fragment;
    String orderType ;
    public static boolean refresh_list = false;
    public static boolean show_ti = false;
    public static boolean show_ok = false;
    @Bind(R.id.order_tab_viewpager)
    TopTabView tabView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_orders;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("我的订单");
        // The extra key is "ordreType", spelled as written here, so callers must use the same key.
        orderType = this.getIntent().getStringExtra("ordreType");
        tabView.setTabTextSize(getResources().getDimension(R.dimen.size_13));
        List<String> sections = new ArrayList<String>();
        List<Fragment> fragments = new ArrayList<Fragment>();
        sections.add("全部");
        sections.add("待收货");
        sections.add("已完成");
        sections.add("已取消");
        sections.add("已退货");

        // The state strings match those that SupplyOrderAdapter compares against. "pay" backs the
        // 待收货 tab, and "all" is the value for which a confirmed order is updated rather than
        // removed.
        all_fragment = new SupplyOrderListFragment(this, this, "all");
        left_fragment = new SupplyOrderListFragment(this, this, "pay");
        right_fragment = new SupplyOrderListFragment(this, this, "confirm");
        cancel_fragment = new SupplyOrderListFragment(this, this, "cancel");
        return_fragment = new SupplyOrderListFragment(this, this, "refund");

        fragments.add(all_fragment);
        fragments.add(left_fragment);
        fragments.add(right_fragment);
        fragments.add(cancel_fragment);
        fragments.add(return_fragment);
        tabView.addItemsView(sections, fragments);
        // Maps "0"→tab 0, "2"→1, "3"→2, "4"→3 and "5"→4. Any other value, including "1", and a
        // missing extra both open tab 0.
        if(orderType != null) {
            if(orderType.equals("0")) {
                tabView.setCurrentItem(0);
            } else if(orderType.equals("2")) {
                tabView.setCurrentItem(1);
            } else if(orderType.equals("3")) {
                tabView.setCurrentItem(2);
            } else if(orderType.equals("4")) {
                tabView.setCurrentItem(3);
            } else if(orderType.equals("5")){
                tabView.setCurrentItem(4);
            } else {
                tabView.setCurrentItem(0);
            }
        } else  {
            tabView.setCurrentItem(0);
        }
        // Keeps the tab header in step with the page when the user swipes.
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //刷新列表
        if(refresh_list) {
            // The flag is cleared before reloading, so each request refreshes only once.
            refresh_list = false;
            left_fragment.onVisible();
        }
        if(show_ok) {
            show_ok = false;
            PublicDialogUitl.showDialog(this, null, "付款失败", null, "确定", null);
        }
    }

    /*跳到第二个标签*/
    @Override
    public void goToTow() {
        // Index 1 is the 待收货 tab, which is the one backed by left_fragment.
        tabView.setCurrentItem(1);
        left_fragment.onVisible();
    }

}
