/*
 * A callback that receives one int index when a selection is made.
 */
package com.talletia.business.widget;

public interface TabViewPagerSelectListener {
    void onSelected(int index);
}
