/*
 * Called by DatePickDialog after every wheel change with the recomputed date.
 */
package com.bh.biz.widget.datePick;

import java.util.Date;

/**
 * 日期选择框滚动时的变化
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
