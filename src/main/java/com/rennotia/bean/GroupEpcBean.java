/*
 * Serializable holder of eight strings: the brandcode, mcid, num, mid and subgroup set shared with
 * EpcBean, plus vin, name and imageLarge.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class GroupEpcBean implements Serializable {
	private String brandcode;
	private String mcid;
	private String num;
	private String mid;
	private String subgroup;
	/**
	 * Stored as given; its length or characters are not checked.
	 */
	private String vin;
	private String name;
	/**
	 * Only the string is held; no image is fetched here.
	 */
	private String imageLarge;

	/**
	 * Plain accessor pairs follow for every field, with no side effects.
	 */
	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getMcid() {
		return mcid;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSubgroup() {
		return subgroup;
	}

	public void setSubgroup(String subgroup) {
		this.subgroup = subgroup;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageLarge() {
		return imageLarge;
	}

	public void setImageLarge(String imageLarge) {
		this.imageLarge = imageLarge;
	}
}
