/*
 * Holds a courier's id, name, photo URL, area ids and coordinates. Only scope_id has a setter, so
 * every other field is read-only through this class's methods, and latitude and longitude stay
 * Strings.
 */
package com.bh.biz.domain;

/**
 * 配送员（public/location 列表项）
 */
public class SendUser {

	private String user_id;
	private String username;
	private String photourl;
	/** 负责的配送区域ID，逗号分隔 */
	private String scope_id;
	private String latitude;
	private String longitude;

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public String getPhotourl() {
		return photourl;
	}

	public String getScope_id() {
		return scope_id;
	}

	public void setScope_id(String scope_id) {
		this.scope_id = scope_id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
