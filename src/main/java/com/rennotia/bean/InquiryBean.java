/*
 * Serializable holder of four strings, acronym, brandcode, brandImg and brand, with plain getters
 * and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class InquiryBean implements Serializable {
	/**
	 * No case or length rules are enforced; the value is kept exactly as set.
	 */
	private String acronym;
	private String brandcode;
	private String brandImg;
	private String brand;

	public String getAcronym() {
		return acronym;
	}

	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
