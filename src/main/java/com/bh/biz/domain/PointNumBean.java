package com.bh.biz.domain;

/**
 * 消息中心未读数（getIsThereAnyUnread 的 body）
 */
public class PointNumBean {

	private int read; //未读条数

	public int getRead() {
		return read;
	}
}
