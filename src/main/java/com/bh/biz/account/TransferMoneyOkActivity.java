/*
 * Confirmation screen after a withdrawal request: it shows the bank, amount and fee from the
 * intent extras, and its single button closes it.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

/**
 * 提现申请已提交：显示到账银行卡、提现金额和手续费
 */
public class TransferMoneyOkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_money_ok);
		initView();
	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("提现");
		((TextView) findViewById(R.id.transfer_ok_bank)).setText(getIntent().getStringExtra("bank"));
		((TextView) findViewById(R.id.transfer_ok_money)).setText("¥" + getIntent().getStringExtra("money"));
		((TextView) findViewById(R.id.transfer_ok_service)).setText("手续费：¥" + getIntent().getStringExtra("service"));
		findViewById(R.id.transfer_ok_bu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The confirm button is the only view given this listener, so any click just closes the
		// screen.
		finish();
	}
}
