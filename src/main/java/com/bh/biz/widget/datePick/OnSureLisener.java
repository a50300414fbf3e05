/*
 * Called by DatePickDialog after it dismisses on confirm, with the selected date.
 */
package com.bh.biz.widget.datePick;

import java.util.Date;

/**
 * 日期选择框点击确定
 */
public interface OnSureLisener {
    void onSure(Date date);
}
