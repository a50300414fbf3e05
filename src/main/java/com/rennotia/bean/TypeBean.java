/*
 * Serializable holder of an int id, a name, a logo and a brand id, plus a selection flag.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
	private int id;
	private String name;
	private String logo;
	private String brandId;
	/**
	 * The field is public and is also wrapped by isSelet and setSelet, so code can set it directly
	 * and bypass the setter; it defaults to false.
	 */
	public boolean isSelet;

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public boolean isSelet() {
		return isSelet;
	}

	public void setSelet(boolean selet) {
		this.isSelet = selet;
	}
}
