/*
 * Serializable holder of a name and an image string, with plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class ToolTypeBean implements Serializable {
	private String name;
	private String img;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
