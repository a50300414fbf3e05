/*
 * Confirmation screen for a finished shop registration. The back area, the confirm text and the
 * back key all close it with RESULT_OK, so the caller gets the same result however the user
 * leaves.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;

public class SuccessActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

	LinearLayout title_left; //顶部返回
	ImageView iv_ok_success; //成功图标
	TextView tv_tip_success; //提示成功
	TextView tv_ok_success; //确定

	private String tip = "";

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftIco(R.drawable.back);
		setCenterTxt("开店注册");
		title_left.setOnClickListener(this);
		tv_ok_success.setOnClickListener(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_success;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
			case R.id.tv_ok_success:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts, so holding the key does not call finish again and
		// again. The method returns false in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		return false;
	}
}
