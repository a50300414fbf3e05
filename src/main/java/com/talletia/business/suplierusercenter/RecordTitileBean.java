/*
 * Date header row for the same mixed list as RecordItemBean. It is built from four strings through
 * the constructor and reports RecordTodayAdapter's title type, so header and detail rows can share
 * one list.
 */
package com.talletia.business.suplierusercenter;

import com.talletia.business.store.bean.Model;

/**
 * 收支记录的日期标题行：日期、星期、当日合计金额和笔数
 */
public class RecordTitileBean implements Model {

	private String date;
	private String week;
	private String sum_money;
	private String sum_num;

	/**
	 * Arguments are stored as given, with no null or format checks.
	 */
	public RecordTitileBean(String date, String week, String sum_money, String sum_num) {
		this.date = date;
		this.week = week;
		this.sum_money = sum_money;
		this.sum_num = sum_num;
	}

	@Override
	public int getUiType() {
		return RecordTodayAdapter.TYPE_TITLE;
	}

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	public String getSum_money() {
		return sum_money;
	}

	public String getSum_num() {
		return sum_num;
	}
}
