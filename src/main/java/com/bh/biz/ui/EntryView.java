/*
 * Builds one horizontal settings row in code from a hidden left icon, the name, a small text
 * beside it, a stretching message, the hint and a right icon. Each setter fills one child view,
 * and the left icon appears only after setIcon. getInfo and getHint read back the text on screen.
 */
package com.bh.biz.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项一行：左图标、名称（info）、名称旁的说明、右侧提示（hint）、右侧图标
 */
public class EntryView extends LinearLayout {

	private final ImageView icon;
	private final TextView info;
	private final TextView infoMsg;
	private final TextView infoMsgLeft;
	private final TextView hint;
	private final ImageView arrows;

	public EntryView(Context context) {
		this(context, null);
	}

	public EntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		icon = new ImageView(context);
		info = new TextView(context);
		infoMsgLeft = new TextView(context);
		infoMsg = new TextView(context);
		hint = new TextView(context);
		arrows = new ImageView(context);
		icon.setVisibility(GONE);
		addView(icon);
		addView(info);
		addView(infoMsgLeft);
		// Zero width with weight 1 makes this message take all the leftover width, which pushes
		// the hint and the right icon to the right edge.
		addView(infoMsg, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(hint);
		addView(arrows);
	}

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
		icon.setVisibility(VISIBLE);
	}

	public void setInfo(String text) {
		info.setText(text);
	}

	/** 名称旁的小字（如金额、费率） */
	public void setInfoLeft(String text) {
		infoMsgLeft.setText(text);
	}

	/**
	 * Has the same effect as setInfoLeft: both set the small text shown right after the name.
	 */
	public void setInfoMsgLeft(String text) {
		infoMsgLeft.setText(text);
	}

	public void setInfoMsg(String text) {
		infoMsg.setText(text);
	}

	public void setHint(String text) {
		hint.setText(text);
	}

	/** 名称字号，取自尺寸资源 */
	public void setInfoTvSize(int dimenRes) {
		// getDimension already returns pixels, so the size is applied in px units to keep it from
		// being scaled a second time.
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
	}

	/** 右侧图标（如开关的开/关图） */
	public void setArrows(Drawable drawable) {
		arrows.setImageDrawable(drawable);
	}

	public String getHint() {
		return hint.getText().toString();
	}

	public String getInfo() {
		return info.getText().toString();
	}
}
