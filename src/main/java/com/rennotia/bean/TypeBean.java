package com.rennotia.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	private String brandId;

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	private boolean selet;

	public boolean isSelet() {
		return selet;
	}

	public void setSelet(boolean selet) {
		this.selet = selet;
	}
	public String isSelet;
}
