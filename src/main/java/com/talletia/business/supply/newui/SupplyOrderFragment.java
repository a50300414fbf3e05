/*
 * Builds the order screen. A spacer is sized to the status bar, and the title bar gets a message
 * icon that opens NewsActivity. A top tab view is filled with five order-list fragments, each made
 * with a status key and with this fragment as its GoToTow callback. select_fragment records which
 * list receives onVisible as pages change, and goToTow lets a list's adapter jump the pager to
 * page 1.
 */
package com.talletia.business.supply.newui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.NewsActivity;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.supply.SupplyOrderAdapter;
import com.talletia.business.supply.SupplyOrderListFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;
import com.rennotia.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SupplyOrderFragment extends BaseFragment implements SupplyOrderAdapter.GoToTow {

    /**
     * Filled in by the matching ViewBinder when the fragment is bound; it must be bound before
     * initView uses it.
     */
    @Bind(R.id.order_tab_viewpager)
    TopTabView tabView;

    /**
     * The list that onVisible forwards to. It starts as left_fragment and is changed only for
     * pages 0 and 1.
     */
    SupplyOrderListFragment select_fragment;
    SupplyOrderListFragment all_fragment;
    SupplyOrderListFragment left_fragment;
    SupplyOrderListFragment unPay_fragment;//未付款

    SupplyOrderListFragment right_fragment;
    SupplyOrderListFragment cancel_fragment;
    LocationAddress now_location = null;
    boolean userStore = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_orders;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(getActivity());
        // Uses the inflated view held by BaseFragment, so this must run after the layout has been
        // created.
        final View view_height = view.findViewById(R.id.view_height);
        ViewGroup.LayoutParams layoutParams = view_height.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        view_height.setLayoutParams(layoutParams);

        setCenterTxt("我的订单");
        // Reads from the global App.user, which must already be set when this fragment is built.
        userStore = App.user.isSelfCreator();

        setRightIco(R.drawable.icon_message);//设置标题栏右侧图标
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "supply_msg_btn");

                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });

        List<String> items = new ArrayList<>();
        items.add("全部");
        items.add("待付款");
        items.add("待收货");
        items.add("已完成");
        items.add("已取消");
        List<Fragment> childFragment = new ArrayList<>();
        // Tab order is all, unpay, pay, confirm, cancel, matching the five titles. So
        // left_fragment ("pay") sits at page 2 and right_fragment ("confirm") at page 3.
        all_fragment = new SupplyOrderListFragment(getActivity(), this, "all");
        left_fragment = new SupplyOrderListFragment(getActivity(), this, "pay");
        right_fragment = new SupplyOrderListFragment(getActivity(), this, "confirm");
        cancel_fragment = new SupplyOrderListFragment(getActivity(), this, "cancel");
        unPay_fragment = new SupplyOrderListFragment(getActivity(), this, "unpay");
        childFragment.add(all_fragment);
        childFragment.add(unPay_fragment);
        childFragment.add(left_fragment);
        childFragment.add(right_fragment);
        childFragment.add(cancel_fragment);
        tabView.addItemsView(items, childFragment);

        // Set before the listener is attached, so select_fragment has a value even if no page
        // change is ever reported.
        select_fragment = left_fragment;
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabView.setCurrentItem(i);
                switch (i) {
                    case 0:
                        select_fragment = left_fragment;
                        break;
                    case 1:
                        select_fragment = right_fragment;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onVisible() {
        // The null check covers an onVisible call that arrives before initView has created the
        // lists.
        if (null != select_fragment) {
            select_fragment.onVisible();
        }
    }

    @Override
    public void goToTow() {
        tabView.setCurrentItem(1);
        right_fragment.onVisible();
    }


    /**
     * Static, so the flag is shared by all instances and outlives any single fragment.
     */
    public static boolean refresh_list = false;//true 需要刷新订单列表数据
}
