package com.rennotia.bean;

import java.io.Serializable;

public class QuotedBean implements Serializable {
	private String carTemplateName;

	public String getCarTemplateName() {
		return carTemplateName;
	}

	public void setCarTemplateName(String carTemplateName) {
		this.carTemplateName = carTemplateName;
	}
	private String createTime;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	private String goodsJson;

	public String getGoodsJson() {
		return goodsJson;
	}

	public void setGoodsJson(String goodsJson) {
		this.goodsJson = goodsJson;
	}
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	private String chargeNum;

	public String getChargeNum() {
		return chargeNum;
	}

	public void setChargeNum(String chargeNum) {
		this.chargeNum = chargeNum;
	}

	public static class OeBean implements Serializable {
			private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		private String oe;

		public String getOe() {
			return oe;
		}

		public void setOe(String oe) {
			this.oe = oe;
		}
		private String num;

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}
}
}
