/*
 * One serializable balance-detail entry whose amounts, times, payment fields and remark are all
 * strings. Item type 1 marks it as a detail row, next to the month headers of type 0 in
 * BalanceDetailTitleBean.
 */
package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/**
 * 余额明细的一项
 */
public class BalanceDetailBean implements Serializable, com.talletia.business.base.ItemTypeModel {

	private String type;
	private String time;
	/**
	 * Amounts are strings, so totals need parsing before any arithmetic.
	 */
	private String postMoney;
	private String money;
	private String payId;
	private String payType;
	private String completeTime;
	private String remark;

	/** 明细行 */
	public int getItemType() {
		// Must differ from the 0 returned by BalanceDetailTitleBean, since both implement
		// ItemTypeModel and share one list.
		return 1;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(String postMoney) {
		this.postMoney = postMoney;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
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

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
