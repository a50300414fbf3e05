/*
 * A Dialog in the app's Dialog style. Each showDialog call replaces the content view, moves the
 * window by the given offsets and turns off outside-touch cancel, then shows the dialog.
 */
package com.bh.biz.yaoyiyao;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bh.biz.R;

/**
 * 显示一个自定义布局的对话框（摇到红包时用）
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context, R.style.Dialog);
	}

	/**
	 * 显示 view，x、y 是窗口相对居中位置的偏移
	 */
	public void showDialog(View view, int x, int y) {
		setContentView(view);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = x;
		params.y = y;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(false);
		show();
	}
}
