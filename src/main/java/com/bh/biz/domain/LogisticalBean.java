/*
 * Holds refund and logistics details for one order as strings and two string lists: state, reason,
 * amount, refund images, carrier name and number, and logistics screenshots. Accessors store and
 * return values as given, and toString prints every field, both lists included.
 */
package com.bh.biz.domain;

import java.util.List;

public class LogisticalBean {
	private String state, refund_reason, refund_money, logistics_name,
			logistics_number;//logistics_name, logistics_number  物流名字 编号，logistics_snapshot 物流截图
	/**
	 * Both lists are held by reference and stay null until set; toString prints a null list as the
	 * word null.
	 */
	private List<String> refund_img;
	private List<String> logistics_snapshot;

	

	public List<String> getLogistics_snapshot() {
		return logistics_snapshot;
	}

	public void setLogistics_snapshot(List<String> logistics_snapshot) {
		this.logistics_snapshot = logistics_snapshot;
	}

	public String getLogistics_name() {
		return logistics_name;
	}

	public void setLogistics_name(String logistics_name) {
		this.logistics_name = logistics_name;
	}

	public String getLogistics_number() {
		return logistics_number;
	}

	public void setLogistics_number(String logistics_number) {
		this.logistics_number = logistics_number;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	/**
	 * refund_money stays text, so no amount format is enforced here.
	 */
	public String getRefund_money() {
		return refund_money;
	}

	public void setRefund_money(String refund_money) {
		this.refund_money = refund_money;
	}

	public List<String> getRefund_img() {
		return refund_img;
	}

	public void setRefund_img(List<String> refund_img) {
		this.refund_img = refund_img;
	}

	@Override
	public String toString() {
		return "LogisticalBean [state=" + state + ", refund_reason="
				+ refund_reason + ", refund_money=" + refund_money
				+ ", refund_img=" + refund_img + ", logistics_name="
				+ logistics_name + ", logistics_number=" + logistics_number
				+ ", logistics_snapshot=" + logistics_snapshot + "]";
	}

	
}
