/*
 * Serializable region entry that pairs an id with a display name; CitycodeUtil reads both to build
 * its parallel lists.
 */
package com.bh.biz.city;

import java.io.Serializable;

/**
 * 城市信息（省市区选择）
 */
public class Cityinfo implements Serializable {

	private String id;
	private String city_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
