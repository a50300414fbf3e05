/*
 * Recharge amount option. Its three strings are read-only and only select changes, so a picker can
 * mark one option without touching its data.
 */
package com.talletia.business.store.cmoney;

/**
 * 充值面额：充多少（money），送多少（giveWorthTotal），所属活动（activityId）；select 为界面上是否选中
 */
public class RechargeDenomination {
	private String money;
	private String giveWorthTotal;
	private String activityId;
	private boolean select;

	public String getMoney() {
		return money;
	}

	public String getGiveWorthTotal() {
		return giveWorthTotal;
	}

	public String getActivityId() {
		return activityId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
