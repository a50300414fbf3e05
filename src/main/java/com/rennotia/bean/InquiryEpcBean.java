/*
 * Serializable holder of label, mcid, brandcode, num and vin, all strings. It shares mcid,
 * brandcode and num with EpcBean and GroupEpcBean, and vin with GroupEpcBean.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class InquiryEpcBean implements Serializable {
	private String label;
	private String mcid;
	private String brandcode;
	/**
	 * Held as a string, so no parsing happens here.
	 */
	private String num;
	private String vin;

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

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
