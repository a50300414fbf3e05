/*
 * Serializable holder of a single image string with a getter and setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class NewGoodsBean implements Serializable {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
