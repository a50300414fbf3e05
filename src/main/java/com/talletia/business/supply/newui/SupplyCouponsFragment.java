/*
 * Shows the user's coupons under three tabs whose titles carry zero counts, each tab backed by its
 * own new CLeftFragment instance. Titles and fragments are built in the same order and handed
 * together to tabView, so the view binder must have set tabView before initView runs. The orders
 * layout is reused as the content view.
 */
package com.talletia.business.supply.newui;

import android.support.v4.app.Fragment;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.coupons.CLeftFragment;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SupplyCouponsFragment extends BaseFragment {
    TopTabView tabView;
    BaseFragment left_fragment,center_fragment,right_fragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_orders;
    }

    @Override
    public void initView() {
        setCenterTxt("我的优惠卷");
        setLeftBack();
        List<String> titles = new ArrayList<>();
        titles.add("未使用(0)");
        titles.add("使用记录(0)");
        titles.add("已过期(0)");

        List<Fragment> fragments = new ArrayList<>();
        left_fragment = new CLeftFragment();
        center_fragment = new CLeftFragment();
        right_fragment = new CLeftFragment();
        fragments.add(left_fragment);
        fragments.add(center_fragment);
        fragments.add(right_fragment);
        tabView.addItemsView(titles,fragments);
    }
}
