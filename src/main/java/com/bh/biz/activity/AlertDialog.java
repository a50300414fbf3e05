/*
 * Confirmation dialog built in code as an Activity. It shows the msg extra, an OK button and, when
 * the cancel extra is set, a cancel button; each button sets its result code and finishes, so
 * callers read the choice through startActivityForResult.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框样式的确认页：显示 msg，"确定"返回 RESULT_OK，"取消"（cancel 为 true 时显示）返回 RESULT_CANCELED；
 * isOutTouchExits 决定点外面是否关闭
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true; a tap outside finishes without calling setResult, which the caller
		// receives as RESULT_CANCELED.
		setFinishOnTouchOutside(getIntent().getBooleanExtra("isOutTouchExits", true));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView msg = new TextView(this);
		msg.setText(getIntent().getStringExtra("msg"));
		root.addView(msg);
		root.addView(button("确定", RESULT_OK));
		if (getIntent().getBooleanExtra("cancel", false)) {
			root.addView(button("取消", RESULT_CANCELED));
		}
		setContentView(root);
	}

	/**
	 * Each button captures its own result code, so one helper serves both the OK and cancel
	 * buttons.
	 */
	private Button button(String text, final int result) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(result);
				finish();
			}
		});
		return b;
	}
}
