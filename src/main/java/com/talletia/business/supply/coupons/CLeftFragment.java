/*
 * Fragment that shows the fragment_supply_orders layout; initView sets nothing up, so the layout
 * appears just as inflated.
 */
package com.talletia.business.supply.coupons;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;

/**
 * @Description 订单列表
 */
public class CLeftFragment extends BaseFragment {
    private CouponsAdapter adapter;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;
    }

    @Override
    public void initView() {
    }
}
