/*
 * BaseFragment subclass that reports 0 as its layout id and sets up no views.
 */
package com.talletia.business.supply.coupons;

import com.talletia.business.base.BaseFragment;

public class CouponsFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
