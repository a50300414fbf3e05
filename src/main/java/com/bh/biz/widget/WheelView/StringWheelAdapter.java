/*
 * A read-only wrapper over a list of strings for WheelView. getItem returns null for an
 * out-of-range index instead of throwing, and the maximum length is stored as given rather than
 * computed from the items.
 */
package com.bh.biz.widget.WheelView;

import java.util.List;

/**
 * 滚轮的字符串数据
 */
public class StringWheelAdapter {

	private final List<String> items;
	private final int maxLength;

	public StringWheelAdapter(List<String> items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	public int getItemsCount() {
		return items.size();
	}

	public String getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public int getMaximumLength() {
		return maxLength;
	}
}
