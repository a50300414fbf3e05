/*
 * Order details screen that sets its layout and then looks up the pull-to-refresh list in it.
 */
package com.talletia.jfshangjia_business.supply;

import android.os.Bundle;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * 我的订单_详情 Activity
 *
 */
public class MyOrderDetaisActivity extends BaseActivity {

	private MyPullToRefreshView lv_orderDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_details);
		initView();
	}

	@Override
	public void initView() {
		// Runs after setContentView in onCreate, since findViewById needs the inflated layout.
		lv_orderDetails = (MyPullToRefreshView) findViewById(R.id.lv_orderDetails);
	}

	@Override
	public void onClick(View v) {
		
	}

}
