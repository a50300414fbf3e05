/*
 * Presents a WheelAdapter as an AbstractWheelTextAdapter, taking the item count and each item's
 * text straight from the wrapped adapter.
 */
package com.bh.biz.adapter;

import android.content.Context;

public class AdapterWheel extends AbstractWheelTextAdapter {

    // Adapter data store
    private WheelAdapter adapter;

    public AdapterWheel(Context context, WheelAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * @return the adapter
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }

    /**
     * Returns the wrapped adapter's string for the index unchanged.
     */
    @Override
    protected CharSequence getItemText(int index) {
        return adapter.getItem(index);
    }
}
