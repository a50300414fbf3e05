/*
 * Stand-in for PickTime (com.codbking.widget): the date confirmed.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
