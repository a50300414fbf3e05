/*
 * Serializable holder of an int id and two strings, name and type.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class IssueBean implements Serializable {
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int id;
	private String name;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
