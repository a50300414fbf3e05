/*
 * Serializable statement entry with detail text, type, amount, time and logo link. Each is a
 * String property with no validation.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 账单流水的一项（收入或支出）
 */
public class Bill implements Serializable {

	private String detail;
	/**
	 * Type is free text; the class does not limit which values mean income or spending.
	 */
	private String type;
	/**
	 * The amount is text, so parse it before adding entries up.
	 */
	private String money;
	private String create_time;
	private String logo_url;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
}
