/*
 * Confirms a feedback submission. An intent "number" of 3 or more switches the screen to an
 * under-review state, which shows the fail layout and hides the success icon. The right title
 * button opens FeedMyActivity, and the service button places a call through Util.takePhone.
 */
package com.bh.biz.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.Util;

public class FeedSuccessActivity extends BaseActivity {

	private ImageView success_iv;
	private Button service_bt;
	private LinearLayout fail_l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_success);
		initView();
	}

	@Override
	public void onClick(View v) {
		// Only the service button is routed here; any other view is ignored.
		switch (v.getId()) {
		case R.id.service_bt:
			Util.takePhone(FeedSuccessActivity.this, "010-55501234");
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		// This is the default title, which the branch below overwrites whenever an intent is
		// present.
		setCenterBtn("提交成功");
		setLeftBtn("返回");
		setRightBtn("提交记录",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FeedSuccessActivity.this,FeedMyActivity.class);
				startActivity(intent);
			}
		});
		success_iv = (ImageView) findViewById(R.id.success_iv);
		fail_l = (LinearLayout) findViewById(R.id.fail_l);
		service_bt = (Button) findViewById(R.id.service_bt);
		service_bt.setOnClickListener(this);
		// 反馈次数>=3显示失败页面
		if (getIntent() != null) {
			// A missing extra reads as 0 and shows success. For example, 2 shows success, while 3
			// shows the review state.
			int number = getIntent().getIntExtra("number", 0);
			if (number >= 3) {
				setCenterBtn("正在审核中");
				fail_l.setVisibility(View.VISIBLE);
				success_iv.setVisibility(View.GONE);
			} else {
				setCenterBtn("提交成功");
				fail_l.setVisibility(View.GONE);
				success_iv.setVisibility(View.VISIBLE);
			}
		}
	}
}
