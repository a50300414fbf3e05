/*
 * A Serializable member record of five string fields, each with a plain getter and setter, so it
 * can travel in Intent extras or Bundles.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 会员
 */
public class VipPeopleBean implements Serializable {

	private String photoUrl;
	private String userName;
	/**
	 * money and charge_money are kept as unparsed text, so callers parse or format them and must
	 * handle null.
	 */
	private String money;
	private String charge_money;
	private String update_time;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCharge_money() {
		return charge_money;
	}

	public void setCharge_money(String charge_money) {
		this.charge_money = charge_money;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
