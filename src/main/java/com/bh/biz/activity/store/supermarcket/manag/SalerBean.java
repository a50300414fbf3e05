/*
 * Plain serializable holder for one cashier's profile fields, each with a getter and setter and no
 * checks. Being Serializable lets it be put into an Intent or Bundle extra.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import java.io.Serializable;

/**
 * 收银员
 */
public class SalerBean implements Serializable {

	private String headImageUrl;
	private String id;
	private String name;
	private String idCard;
	private String mobile;
	private String password;
	/**
	 * As an int this defaults to 0 when unset, unlike the String fields, which default to null.
	 */
	private int cashierType;

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getCashierType() {
		return cashierType;
	}

	public void setCashierType(int cashierType) {
		this.cashierType = cashierType;
	}
}
