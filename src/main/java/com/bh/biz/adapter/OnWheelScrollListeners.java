package com.bh.biz.adapter;

/**
 * Wheel scrolled listener interface.
 * 
 */
public interface OnWheelScrollListeners {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(Operation wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(Operation wheel);
}
