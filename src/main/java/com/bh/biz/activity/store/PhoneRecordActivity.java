/*
 * Screen for phone orders that only loads its layout and sets the title bar's left button text; it
 * has no data loading or click handling.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

public class PhoneRecordActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_record);
		initView();
	}

	@Override
	public void initView() {
		setLeftBtn("电话订单");
	}

	@Override
	public void onClick(View v) {

	}
}
