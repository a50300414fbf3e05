/*
 * Serializable holder of a single brand image string with a plain getter and setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class TireBrandBean implements Serializable {
	private String brandImg;

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}
}
