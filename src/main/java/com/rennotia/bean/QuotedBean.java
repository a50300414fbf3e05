/*
 * Serializable holder for one record with a car template name, creation time, vin, image, a JSON
 * string of goods, an int id and a charge count, plus a nested OeBean for a name, oe and num
 * triple; every member is a plain getter or setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class QuotedBean implements Serializable {
	private String carTemplateName;
	private String createTime;
	private String vin;
	private String img;
	/**
	 * Kept as raw JSON text; nothing here parses it, so callers must decode it themselves.
	 */
	private String goodsJson;
	private int id;
	private String chargeNum;

	public String getCarTemplateName() {
		return carTemplateName;
	}

	public void setCarTemplateName(String carTemplateName) {
		this.carTemplateName = carTemplateName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGoodsJson() {
		return goodsJson;
	}

	public void setGoodsJson(String goodsJson) {
		this.goodsJson = goodsJson;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChargeNum() {
		return chargeNum;
	}

	public void setChargeNum(String chargeNum) {
		this.chargeNum = chargeNum;
	}

	/**
	 * Static nested type, so instances need no enclosing QuotedBean; unlike PurchaseBean, its num
	 * is a string.
	 */
	public static class OeBean implements Serializable {
		private String name;
		private String oe;
		private String num;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOe() {
			return oe;
		}

		public void setOe(String oe) {
			this.oe = oe;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}
	}
}
