/*
 * Read-only recharge record. Unlike most beans here, the two fees are doubles, so they are 0.0
 * rather than null when missing; the time stays a string.
 */
package com.talletia.business.store.cmoney;

/**
 * 一笔充值明细：付款方式、是否成功（status Y）、充值与赠送金额、时间
 */
public class RechargeDetail {

	private int uiType;
	private String status;
	private String payType;
	private double totalFee;
	private double discountFee;
	private String createTime;

	public int getUiType() {
		return uiType;
	}

	public String getStatus() {
		return status;
	}

	public String getPayType() {
		return payType;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public double getDiscountFee() {
		return discountFee;
	}

	public String getCreateTime() {
		return createTime;
	}
}
