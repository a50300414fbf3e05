/*
 * Stand-in for PickTime (com.codbking.widget): the date while it is being picked.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
