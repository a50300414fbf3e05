/*
 * Records one step of an order's state history: the state code, its display name and its creation
 * time, all as Strings. Nothing here orders or checks the steps, so any sorting by create_time is
 * the caller's job.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 订单状态流转的一步
 */
public class OrderState implements Serializable {

	private String state;
	private String state_name;
	private String create_time;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState_name() {
		return state_name;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
