/*
 * Dialog anchored to the bottom of the screen that wraps a numeric keypad view. Typed digits show
 * in the wni_num label, and the OK button hands that text to the caller's listener. The keypad
 * gets its own listener, which only mirrors the current value into the label. The caller's
 * listener is consulted just once, when OK is pressed.
 */
package com.talletia.business.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;

public class NumInputDialog extends Dialog implements View.OnClickListener{

	View no_btn,ok_btn;
	NumInputView.NumInputListener listener;
	TextView tview;
	NumInputView numInputView;
	public NumInputDialog(final Context context, NumInputView.NumInputListener listener, int maxNum)
	{
		super(context,R.style.Dialog);
		this.listener = listener;
		// Updates the label and always returns true. onMax only shows a debug toast.
		numInputView = new NumInputView(context, new NumInputView.NumInputListener() {
			@Override
			public boolean onClickNum(String num) {
				tview.setText(num);
				return true;
			}

			@Override
			public void onMax() {
				ToastUtil.showDebug(context,"购买数量不能超过 9999 哦!");
			}
		},false,maxNum);
		numInputView.setValue("0");
		setContentView(numInputView.getView());
		tview = (TextView)numInputView.getView().findViewById(R.id.wni_num);
		no_btn = numInputView.getView().findViewById(R.id.wni_no);
		ok_btn = numInputView.getView().findViewById(R.id.wni_ok);
		no_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		tview.setText("0");
		Window window = getWindow();
		window.setGravity( Gravity.BOTTOM );
		// Full width, height fitted to the pad.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.wni_no)
		{
			dismiss();
		}
		else if(v.getId() == R.id.wni_ok)
		{
			// The dialog closes only when the caller's listener returns true. A false result
			// leaves it open with the value still shown.
			if(listener.onClickNum(tview.getText().toString()))
			{
				dismiss();
			}
		}
	}
	
	

}
