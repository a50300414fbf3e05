/*
 * Serializable holder for one transfer-in record: the sending merchant's name, the creation time
 * and the amount, each kept as a String exactly as set, with plain getters and setters.
 */
package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/**
 * 分店余额转入总店的记录
 */
public class TransIntoRecordBean implements Serializable {

	private String outMerchantName;
	private String createTime;
	/**
	 * The amount is kept as text, not a number, so any sum or comparison needs parsing first.
	 */
	private String money;

	public String getOutMerchantName() {
		return outMerchantName;
	}

	public void setOutMerchantName(String outMerchantName) {
		this.outMerchantName = outMerchantName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
