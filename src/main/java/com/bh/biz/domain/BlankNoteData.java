/*
 * Read-only credit entry whose type sets its direction; for example, type 10 counts as spending
 * and type 11 as income.
 */
package com.bh.biz.domain;

/**
 * 白条明细的一条：type 不大于 10 为支出、大于 10 为收入，金额、说明、时间(毫秒)
 */
public class BlankNoteData {
	private int type;
	private String money;
	private String action;
	/**
	 * Milliseconds as a long; this is 0 if never set.
	 */
	private long createTime;

	public int getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getAction() {
		return action;
	}

	public long getCreateTime() {
		return createTime;
	}
}
