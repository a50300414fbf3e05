/*
 * Serializable holder of location, number, oe_name and oenumber, all strings with plain getters
 * and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class EpcOeBean implements Serializable {
	private String location;
	private String number;
	/**
	 * Accessor names keep the underscore, getOe_name and setOe_name, while oenumber has none;
	 * renaming either field changes those method names.
	 */
	private String oe_name;
	private String oenumber;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getOe_name() {
		return oe_name;
	}

	public void setOe_name(String oe_name) {
		this.oe_name = oe_name;
	}

	public String getOenumber() {
		return oenumber;
	}

	public void setOenumber(String oenumber) {
		this.oenumber = oenumber;
	}
}
