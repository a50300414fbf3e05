/*
 * One month's spending: a month label plus its ConsumeDetail rows, both read-only.
 */
package com.talletia.business.store.cmoney;

import java.util.List;

/**
 * 一个月的消费明细
 */
public class ConsumeDetailList {

	private String monthTime;
	/**
	 * Nothing initializes this list, so it is null when the source has no rows.
	 */
	private List<ConsumeDetail> list;

	public String getMonthTime() {
		return monthTime;
	}

	public List<ConsumeDetail> getList() {
		return list;
	}
}
