/*
 * Serializable holder of eight strings for one record: createtime, price, name, label, pid, img,
 * id and brandcode. It has plain getters and setters and no validation.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class InquiryOeBean implements Serializable {
	/**
	 * A string, not a number, so no date conversion happens in this class.
	 */
	private String createtime;
	/**
	 * Kept as text, so no rounding or currency handling applies here.
	 */
	private String price;
	private String name;
	private String label;
	private String pid;
	private String img;
	private String id;
	private String brandcode;

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}
}
