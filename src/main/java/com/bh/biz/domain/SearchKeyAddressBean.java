/*
 * Holds a search hit's name and address plus longitude and latitude as Strings. The coordinates
 * must be parsed into numbers before use, and nothing here checks their range.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 按关键字查到的地址
 */
public class SearchKeyAddressBean implements Serializable {

	private String name;
	private String longitude;
	private String latitude;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
