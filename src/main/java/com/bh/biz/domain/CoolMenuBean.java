/*
 * Carries one order record as strings: ids, order number, several timestamps, payment, merchant,
 * dining type, city, a time remark and cook-done time, plus a list of CoolBean entries. Each field
 * has a plain getter and setter with no parsing or checks, so every time value stays in whatever
 * text form it was set. The list is stored and returned as the same reference.
 */
package com.bh.biz.domain;

import java.util.List;

public class CoolMenuBean {
	private String id, order_num, create_time, origin, success_time, complete_time;
	private String pay_id;
	private String merchant_id;
	private String dine_type;
	private String city_id;
	private String time_remark;
	
	private String cook_done_time;

	
	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getTime_remark() {
		return time_remark;
	}

	public void setTime_remark(String time_remark) {
		this.time_remark = time_remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * getMenuList returns the held list itself, so a caller that adds to it changes this order.
	 */
	public List<CoolBean> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<CoolBean> menuList) {
		this.menuList = menuList;
	}

	public String getSuccess_time() {
		return success_time;
	}

	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	/**
	 * Declared after several methods, which does not affect access; the list is null until
	 * setMenuList is called.
	 */
	private List<CoolBean> menuList;

	public String getDine_type() {
		return dine_type;
	}

	public void setDine_type(String dine_type) {
		this.dine_type = dine_type;
	}

	public String getCook_done_time() {
		return cook_done_time;
	}

	public void setCook_done_time(String cook_done_time) {
		this.cook_done_time = cook_done_time;
	}



}
