/*
 * Read-only recharge rule with no setters. money and the gift amount stay strings, so any
 * comparison or percentage math happens in the code that reads them.
 */
package com.talletia.business.store.cmoney;

/**
 * 充值赠送规则：充满 money 元送 giveWorthTotal（type 0 送固定金额，type 1 按百分比送），way 4 为充值活动
 */
public class ActivityRuleList {
	private String money;
	private String giveWorthTotal;
	private int type;
	private int way;
	private String activityId;

	public String getMoney() {
		return money;
	}

	public String getGiveWorthTotal() {
		return giveWorthTotal;
	}

	public int getType() {
		return type;
	}

	public int getWay() {
		return way;
	}

	public String getActivityId() {
		return activityId;
	}
}
