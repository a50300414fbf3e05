/*
 * Carries an order's customer contact, total, timing, dish lines and courier assignment as plain
 * fields with getters and setters. Every value except the check flag and the dish list is a
 * String, so prices, states and times arrive as text, and any comparison or arithmetic needs
 * parsing by the caller. Implementing Serializable lets the whole order be written with Java
 * serialization, dish lines included, since OrderMenuDetail is Serializable, provided the list's
 * own class is too.
 */
package com.bh.biz.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 平板订单监控的订单
 */
public class OrderBean implements Serializable {

	/**
	 * This is a boxed Boolean that starts null, so unboxing it directly in a condition throws
	 * NullPointerException until setIscheckOrder has been called.
	 */
	private Boolean ischeckOrder;
	private String customer_name;
	private String mobile;
	private String address;
	private String all_total_price;
	private String access_datetime;
	private String time_remark;
	/**
	 * Holds the order's dish lines. It is null until setMenus is called, and the setter keeps the
	 * caller's list itself, so later changes to that list show up here.
	 */
	private List<OrderMenuDetail> menus;
	private String order_num;
	private String courier_name;
	private String courier_mobile;
	private String order_state;
	private String order_id;
	private String courier_id;

	public Boolean getIscheckOrder() {
		return ischeckOrder;
	}

	public void setIscheckOrder(Boolean ischeckOrder) {
		this.ischeckOrder = ischeckOrder;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAll_total_price() {
		return all_total_price;
	}

	public void setAll_total_price(String all_total_price) {
		this.all_total_price = all_total_price;
	}

	public String getAccess_datetime() {
		return access_datetime;
	}

	public void setAccess_datetime(String access_datetime) {
		this.access_datetime = access_datetime;
	}

	public String getTime_remark() {
		return time_remark;
	}

	public void setTime_remark(String time_remark) {
		this.time_remark = time_remark;
	}

	public List<OrderMenuDetail> getMenus() {
		return menus;
	}

	public void setMenus(List<OrderMenuDetail> menus) {
		this.menus = menus;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public void setCourier_name(String courier_name) {
		this.courier_name = courier_name;
	}

	public String getCourier_mobile() {
		return courier_mobile;
	}

	public void setCourier_mobile(String courier_mobile) {
		this.courier_mobile = courier_mobile;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCourier_id() {
		return courier_id;
	}

	public void setCourier_id(String courier_id) {
		this.courier_id = courier_id;
	}
}
