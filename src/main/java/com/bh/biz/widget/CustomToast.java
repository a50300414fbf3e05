/*
 * A Toast centred on the screen with zero offsets, whose view is a plain TextView in white on dark
 * gray with equal padding on all sides.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.R;

/**
 * 居中显示的提示
 */
public class CustomToast extends Toast {

	public CustomToast(Context context, String message, int duration) {
		super(context);
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(context.getResources().getColor(R.color.white));
		text.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
		int padding = (int) context.getResources().getDimension(R.dimen.dp_10);
		text.setPadding(padding, padding, padding, padding);
		// setView replaces the default toast layout, so this TextView is all the toast shows.
		setView(text);
		setDuration(duration);
		setGravity(Gravity.CENTER, 0, 0);
	}
}
