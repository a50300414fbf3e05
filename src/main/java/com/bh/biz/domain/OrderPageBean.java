/*
 * Carries one in-store order as twelve String fields with matching getters and setters and no
 * other logic: customer name, contact and address, remark, type, payment id, creation time, state,
 * courier id and mobile, order number and id. State, type and time stay as raw text, so any
 * mapping to labels or dates happens in the caller.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 店内下单的订单
 */
public class OrderPageBean implements Serializable {

	private String remark;
	private String type;
	private String address;
	private String mobile;
	private String realname;
	/**
	 * payId, orderNum and id are three separate fields that are never derived from one another
	 * here, so lookups must use whichever one the receiving code expects.
	 */
	private String payId;
	private String createTime;
	private String state;
	private String courierId;
	private String orderNum;
	private String courierMobile;
	private String id;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCourierId() {
		return courierId;
	}

	public void setCourierId(String courierId) {
		this.courierId = courierId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getCourierMobile() {
		return courierMobile;
	}

	public void setCourierMobile(String courierMobile) {
		this.courierMobile = courierMobile;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
