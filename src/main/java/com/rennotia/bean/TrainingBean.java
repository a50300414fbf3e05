/*
 * Serializable holder of a name and a URL string, with plain getters and setters and no checks on
 * the URL.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class TrainingBean implements Serializable {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
