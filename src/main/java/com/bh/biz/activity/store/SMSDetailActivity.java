/*
 * Shows one message's time and content, taken from the launching Intent's "time" and "content"
 * string extras, and sets the title bar's left button text.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

public class SMSDetailActivity extends BaseActivity{

	private TextView tv_sMSTime,tv_sMSContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smsdetail);
		initView();
	}

	@Override
	public void initView() {
		tv_sMSTime=(TextView) findViewById(R.id.smsdetail_time);
		tv_sMSContent=(TextView) findViewById(R.id.smsdetail_content);
		
		// The caller must put both extras under these exact keys.
		tv_sMSTime.setText(this.getIntent().getStringExtra("time"));
		tv_sMSContent.setText(this.getIntent().getStringExtra("content"));
		this.setLeftBtn("消息详情");
	}

	@Override
	public void onClick(View v) {
		
	}
}
