/*
 * One day's income summary as parsed: date, weekday, and totals as strings, plus that day's detail
 * rows.
 */
package com.talletia.business.suplierusercenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商某一天的收支：日期、星期、合计金额与笔数，以及当天的明细
 */
public class TodayRecordBean {

	private String date;
	private String week;
	private String sumMoney;
	private String sumNum;
	/**
	 * Starts as an empty list, so a day with no detail rows returns an empty list instead of null
	 * unless the field is overwritten with null.
	 */
	private List<RecordItemBean> supplyDayOrderIncomeList = new ArrayList<RecordItemBean>();

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public String getSumNum() {
		return sumNum;
	}

	public List<RecordItemBean> getSupplyDayOrderIncomeList() {
		return supplyDayOrderIncomeList;
	}
}
