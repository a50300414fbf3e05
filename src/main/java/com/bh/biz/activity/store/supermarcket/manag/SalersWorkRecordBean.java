/*
 * Holds one login or logout entry for a cashier and reports UI type 1, which separates it from the
 * type-0 date rows in the same list.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import java.io.Serializable;

/**
 * 收银员的一次登录或退出
 */
public class SalersWorkRecordBean implements Serializable, UiModel {

	/**
	 * Defaults to 0 when the source gives no id.
	 */
	private int id;
	private String loginType;
	private String name;
	private String time;

	/** 登录记录行 */
	public int getUiType() {
		return 1;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
