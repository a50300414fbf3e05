/*
 * Month header entry in the balance-detail list, reporting item type 0 next to the detail rows'
 * type 1.
 */
package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/**
 * 余额明细的月份标题
 */
public class BalanceDetailTitleBean implements Serializable, com.talletia.business.base.ItemTypeModel {

	private String date;

	/** 月份标题行 */
	public int getItemType() {
		return 0;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
