/*
 * A TextView standing in for a wheel picker. It shows the adapter's item at currentItem followed
 * by the label, and each tap advances one index. show runs after any change of adapter, label or
 * index, so the text matches the latest of the three. The only constructor takes attributes.
 */
package com.bh.biz.widget.WheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 滚轮选择：显示当前项（加标签），点一下转到下一项（setCyclic 为 true 时到底后回到第一项）
 */
public class WheelView extends TextView {

	private StringWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label = "";

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(v -> {
			if (adapter != null && adapter.getItemsCount() > 0) {
				int next = currentItem + 1;
				// At the last item a tap wraps to 0 when cyclic and otherwise stays put. With 3
				// items and currentItem 2, next is 3, so the result is 0 or 2.
				setCurrentItem(next < adapter.getItemsCount() ? next : cyclic ? 0 : currentItem);
			}
		});
	}

	public void setAdapter(StringWheelAdapter adapter) {
		this.adapter = adapter;
		show();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		show();
	}

	public void setItemTextSize(int size) {
	}

	public void setValueTextSize(int size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setItemTextColor(int color) {
	}

	public void setValueTextColor(int color) {
		setTextColor(color);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		show();
	}

	private void show() {
		setText(adapter == null ? "" : adapter.getItem(currentItem) + label);
	}
}
