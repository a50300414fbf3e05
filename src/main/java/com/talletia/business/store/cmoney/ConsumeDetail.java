/*
 * Serializable row for a spending list that mixes two row kinds, told apart by uiType. setUiType
 * and setCompleteTime let code build a header row locally, while the other fields only have
 * getters.
 */
package com.talletia.business.store.cmoney;

import java.io.Serializable;

/**
 * 一笔消费明细；uiType 为 1 时是按月分组的标题行，只有 completeTime（月份）
 */
public class ConsumeDetail implements Serializable {

	/**
	 * As an int it is 0 unless set; the class comment gives 1 as the header value.
	 */
	private int uiType;
	private String type;
	private String time;
	private String money;
	private String payType;
	private String postMoney;
	private String completeTime;
	private String remark;

	public int getUiType() {
		return uiType;
	}

	public void setUiType(int uiType) {
		this.uiType = uiType;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}

	public String getPayType() {
		return payType;
	}

	public String getPostMoney() {
		return postMoney;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public String getRemark() {
		return remark;
	}
}
