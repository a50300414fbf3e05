/*
 * Sets the title bar text and supplies the fragment_pick_up_car layout to BaseFragment; it loads
 * no data.
 */
package com.rennotia.fragment;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;

public class PickUpCarFragment extends BaseFragment {
    @Override
    public void initView() {
        setCenterTxt("接车");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pick_up_car;
    }
}
