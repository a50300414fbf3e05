/*
 * Carries one income-order row as Strings with getters and setters: image URL, number, time,
 * amount, total, payment state and order id. totalPrize is stored on its own and is never derived
 * from prize here, and pay_state is raw text for the caller to interpret.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 收入订单的一项
 */
public class PreOrderDetail implements Serializable {

	private String imageUrl;
	private String number;
	private String time;
	private String prize;
	private String totalPrize;
	private String pay_state;
	private String order_id;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getTotalPrize() {
		return totalPrize;
	}

	public void setTotalPrize(String totalPrize) {
		this.totalPrize = totalPrize;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}
