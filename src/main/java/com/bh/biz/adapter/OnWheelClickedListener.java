package com.bh.biz.adapter;

/**
 * Wheel clicked listener interface.
 *
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
	void onItemClicked(Operation wheel, int itemIndex);
}
