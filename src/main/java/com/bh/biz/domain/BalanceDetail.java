/*
 * Read-only balance entry: type, amount, source and time, all Strings with getters only.
 */
package com.bh.biz.domain;

/**
 * 采购余额明细的一条：type 收入或支出，金额、来源、时间
 */
public class BalanceDetail {
	private String type;
	private String money;
	private String source;
	private String createTime;

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getSource() {
		return source;
	}

	public String getCreateTime() {
		return createTime;
	}
}
