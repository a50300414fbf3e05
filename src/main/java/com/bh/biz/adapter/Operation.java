/*
 * A WheelView for choosing opening hours that adds an addScrollingListener overload taking this
 * package's OnWheelScrollListeners. That overload wraps the listener in the library's
 * OnWheelScrollListener and forwards both events.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.business.suplierusercenter.OnWheelScrollListener;
import com.talletia.business.suplierusercenter.WheelView;

/**
 * 营业时间的滚轮选择器：用 suplierusercenter 的 WheelView 显示，滚动监听按本包的接口回调
 */
public class Operation extends WheelView {

	public Operation(Context context) {
		super(context);
	}

	public Operation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addScrollingListener(final OnWheelScrollListeners listener) {
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// Passes this Operation rather than the wheel argument, so the listener receives
				// the subclass type.
				listener.onScrollingStarted(Operation.this);
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				listener.onScrollingFinished(Operation.this);
			}
		});
	}
}
