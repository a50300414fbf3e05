/*
 * Holds the date of one day and reports UI type 0, so that a list mixing it with type-1 login
 * records can choose a row layout.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import java.io.Serializable;

/**
 * 收银员某一天的登录记录
 */
public class SaleWorkRecordDateBean implements Serializable, UiModel {

	private String date;

	/** 日期行 */
	public int getUiType() {
		return 0;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
