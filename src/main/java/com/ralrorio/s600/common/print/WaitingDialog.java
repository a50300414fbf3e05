/*
 * Shows a centred waiting dialog that cannot be cancelled, with an optional message, and that
 * closes itself after 65 seconds or as soon as its window loses focus.
 */
package com.ralrorio.s600.common.print;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * 自定义dialog
 */
public class WaitingDialog extends Dialog {

	private TextView messageTextView;

	public WaitingDialog(Context context, String message) {
		this(context, R.style.CustomProgressDialog, message);
	}
	
	public WaitingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.setContentView(R.layout.waiting_dialog_layout);

		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.setCancelable(false);
		messageTextView = (TextView) this.findViewById(R.id.waiting_dialog_textview);

		if (!TextUtils.isEmpty(message)) {
			messageTextView.setText(message);
		}

		// The Handler binds to the Looper of the constructing thread, so the dialog must be built
		// on a thread with a Looper, such as the main thread; 1000 × 65 ms is 65 seconds.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				WaitingDialog.this.dismiss();

			}
		}, 1000 * 65);
	}

	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			messageTextView.setText(message);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus, for example to another window, dismisses the dialog.
		if (!hasFocus) {
			dismiss();
		}
	}
}
