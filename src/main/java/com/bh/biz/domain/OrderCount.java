/*
 * Holds per-building order counts split into unsent, sending and timed-out, each kept as a String.
 * A caller that sums or compares them must parse the text first and handle null for any count
 * never set.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 订单数统计的一项
 */
public class OrderCount implements Serializable {

	private String building;
	private String unsent_count;
	private String sending_count;
	private String timeout_count;

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getUnsent_count() {
		return unsent_count;
	}

	public void setUnsent_count(String unsent_count) {
		this.unsent_count = unsent_count;
	}

	public String getSending_count() {
		return sending_count;
	}

	public void setSending_count(String sending_count) {
		this.sending_count = sending_count;
	}

	public String getTimeout_count() {
		return timeout_count;
	}

	public void setTimeout_count(String timeout_count) {
		this.timeout_count = timeout_count;
	}
}
