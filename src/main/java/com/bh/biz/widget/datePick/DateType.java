/*
 * Selects the DatePickDialog mode; TYPE_YM hides the day wheel and uses day 1.
 */
package com.bh.biz.widget.datePick;

/**
 * 日期选择的类型：年月日 / 年月
 */
public enum DateType {
    TYPE_YMD,
    TYPE_YM
}
