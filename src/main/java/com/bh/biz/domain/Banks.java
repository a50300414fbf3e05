/*
 * Serializable bank option with a name and a logo link, both plain String properties.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 可选的开户银行
 */
public class Banks implements Serializable {

	private String name;
	private String logo_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
}
