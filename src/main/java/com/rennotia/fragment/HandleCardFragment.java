/*
 * Card-application screen: it shows its layout and sets the centre title.
 */
package com.rennotia.fragment;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;

/**
*办卡
*/
public class HandleCardFragment extends BaseFragment {
	public int getContentViewId() {
		return R.layout.fragment_pick_up_car;
	}

	@Override
	public void initView() {
		setCenterTxt("办卡");
	}
}
