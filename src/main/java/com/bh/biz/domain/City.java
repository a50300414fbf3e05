/*
 * Serializable province or city entry with a name and an int id; an unset id reads as 0.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 省或城市（选择地区）
 */
public class City implements Serializable {

	private String name;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
