/*
 * Serializable holder of one order's fields: ids, money, sum, consignee, contact number, address
 * and an int state. It has plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
	private String orderId;
	/**
	 * money and sum are strings, so no arithmetic or rounding happens in this class.
	 */
	private String money;
	private String sum;
	private String consignee;
	private String contactNumber;
	private String address;
	/**
	 * Separate from orderId; both are plain strings.
	 */
	private String id;
	/**
	 * A primitive int defaulting to 0; no set of allowed values is checked.
	 */
	private int state;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
