/*
 * Serializable holder of nine strings; numeric-looking fields such as num and pnum stay strings,
 * so callers parse them if needed.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class EpcBean implements Serializable {
	/**
	 * Holds whatever image string is set; it is not loaded or checked here.
	 */
	private String brandImg;
	private String pid;
	private String label;
	private String mcid;
	/**
	 * brandcode, mcid, num, mid and subgroup also appear, with the same names, in GroupEpcBean, so
	 * values can be copied across field by field.
	 */
	private String brandcode;
	private String num;
	private String mid;
	private String subgroup;
	private String pnum;

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMcid() {
		return mcid;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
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

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}
}
