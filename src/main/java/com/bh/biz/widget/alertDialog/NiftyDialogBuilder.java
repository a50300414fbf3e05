/*
 * A Dialog whose vertical layout is built in code by the constructor: title, message, and a row of
 * two buttons. Each with/set method changes one view and returns this for chaining, and the
 * inherited show displays it. The title and both buttons stay hidden until they are given text, so
 * a message-only dialog shows no empty controls.
 */
package com.bh.biz.widget.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、消息和两个按钮，以链式调用设置。
 */
public class NiftyDialogBuilder extends Dialog {

	private final LinearLayout root;
	private final TextView title;
	private final TextView message;
	private final Button button1;
	private final Button button2;

	public NiftyDialogBuilder(Context context) {
		super(context);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		title = new TextView(context);
		message = new TextView(context);
		button1 = new Button(context);
		button2 = new Button(context);
		// 调用方按 id 区分两个按钮（如 R.id.button2 为确定）
		button1.setId(com.bh.biz.R.id.button1);
		button2.setId(com.bh.biz.R.id.button2);
		title.setVisibility(View.GONE);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button1);
		buttons.addView(button2);
		root.addView(title);
		root.addView(message);
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * Returns a new dialog on every call; nothing is shared between calls.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context);
	}

	public NiftyDialogBuilder withTitle(CharSequence text) {
		title.setText(text);
		// Null hides the title again, so withTitle(null) removes a title set earlier.
		title.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence text) {
		message.setText(text);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a color string it does not
		// recognise.
		message.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDialogColor(String color) {
		root.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/** 动画时长；此处不做动画 */
	public NiftyDialogBuilder withDuration(int duration) {
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		button1.setText(text);
		// Setting text is the only thing that shows a button; a click listener alone leaves it
		// hidden.
		button1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		button2.setText(text);
		button2.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Replaces any earlier listener. A click does not dismiss the dialog, so the listener must
	 * call dismiss itself when needed.
	 */
	public NiftyDialogBuilder setButton1Click(View.OnClickListener l) {
		button1.setOnClickListener(l);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener l) {
		button2.setOnClickListener(l);
		return this;
	}

	/**
	 * The views are returned for direct styling beyond what the builder methods cover.
	 */
	public TextView getMessageView() {
		return message;
	}

	public Button getButton1() {
		return button1;
	}

	public Button getButton2() {
		return button2;
	}
}
