/*
 * Numeric password field limited to 6 digits: the input type gives a number keypad and masked
 * characters, and the length filter drops anything typed past passwordLength.
 */
package com.bh.biz.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：只收数字，最多 passwordLength 位，显示为圆点
 */
public class PasswordInputView extends EditText {

	private final int passwordLength = 6;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
	}

	public int getPasswordLength() {
		return passwordLength;
	}
}
