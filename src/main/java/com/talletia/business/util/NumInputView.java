/*
 * Inflates the keypad layout and treats each key press as a proposal: it builds the next string,
 * asks the listener, and keeps the string only when onClickNum returns true.
 */
package com.talletia.business.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * 数字键盘（widget_num_input）：按一个数字就把当前的数通知给 listener，
 * 超过 maxNum 位时调 onMax；dot 为 true 时可输入小数点。
 */
public class NumInputView implements View.OnClickListener {

	public interface NumInputListener {
		/** 返回 false 表示不接受这个数 */
		boolean onClickNum(String num);

		void onMax();
	}

	private View view;
	private NumInputListener listener;
	private boolean dot;
	private int maxNum;
	/**
	 * Starts as "0". Anything passed to setValue must be non-null, because onClick reads its
	 * length.
	 */
	private String value = "0";
	private static final int[] KEYS = {R.id.wni_0, R.id.wni_1, R.id.wni_2, R.id.wni_3, R.id.wni_4, R.id.wni_5,
			R.id.wni_6, R.id.wni_7, R.id.wni_8, R.id.wni_9, R.id.wni_dot, R.id.wni_del};

	public NumInputView(Context context, NumInputListener listener, boolean dot, int maxNum) {
		this.listener = listener;
		this.dot = dot;
		this.maxNum = maxNum;
		view = LayoutInflater.from(context).inflate(R.layout.widget_num_input, null);
		for (int id : KEYS) {
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.wni_dot).setVisibility(dot ? View.VISIBLE : View.INVISIBLE);
	}

	public View getView() {
		return view;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		String next;
		if (v.getId() == R.id.wni_del) {
			// Deleting the last character falls back to "0": "7" becomes "0", and "12" becomes
			// "1".
			next = value.length() > 1 ? value.substring(0, value.length() - 1) : "0";
		} else {
			String key = ((TextView) v).getText().toString();
			// A dot is ignored when dots are off or the value already has one.
			if (".".equals(key) && (!dot || value.contains("."))) {
				return;
			}
			// A leading "0" is replaced by a digit but kept before a dot: "0" plus 5 gives "5",
			// and "0" plus a dot gives "0.".
			next = "0".equals(value) && !".".equals(key) ? key : value + key;
			// Only digits count toward the limit. With maxNum 3, pressing 4 on "123" calls onMax
			// and leaves the value unchanged.
			if (next.replace(".", "").length() > maxNum) {
				listener.onMax();
				return;
			}
		}
		if (listener.onClickNum(next)) {
			value = next;
		}
	}
}
