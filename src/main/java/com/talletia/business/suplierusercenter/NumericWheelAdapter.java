/*
 * Text adapter for a number wheel. Index i maps to minValue + i, is formatted, and gets the label
 * appended. getItemsCount sizes the range inclusively and bounds every lookup.
 */
package com.talletia.business.suplierusercenter;

import android.content.Context;

import com.bh.biz.adapter.AbstractWheelTextAdapter;

/**
 * 数字滚轮的适配器：minValue 到 maxValue，按 format 格式化，后面加上单位 label
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		// Null becomes an empty string, so getItemText never appends "null".
		this.label = label == null ? "" : label;
	}

	@Override
	public String getItemText(int index) {
		// An index outside the range returns null; for example minValue 1 and maxValue 12 allow
		// indices 0 to 11.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// Example: minValue 0, format "%02d", label "h", index 3 gives value 3 and text "03h";
		// with no format it would be "3h".
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count: 1..12 gives 12 items, and maxValue below minValue clamps the count to
		// 0.
		return Math.max(0, maxValue - minValue + 1);
	}
}
