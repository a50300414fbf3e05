/*
 * Activity whose initView does nothing and whose content view id is 0.
 */
package com.talletia.business.store.cmoney;

import com.talletia.business.base.BaseActivity;

public class CMoneyDetailActivity extends BaseActivity {

	@Override
	public void initView() {
		
	}

	@Override
	public int getContentViewId() {
		return 0;
	}

}
