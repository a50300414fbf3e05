package com.rennotia.bean;

import java.io.Serializable;

public class SaleReturnHistoryDetailBean implements Serializable {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	private String itemTemplateName;

	public String getItemTemplateName() {
		return itemTemplateName;
	}

	public void setItemTemplateName(String itemTemplateName) {
		this.itemTemplateName = itemTemplateName;
	}
	private String sellPrice;

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}
	private String quantity;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	private String itemTemplateJfcode;

	public String getItemTemplateJfcode() {
		return itemTemplateJfcode;
	}

	public void setItemTemplateJfcode(String itemTemplateJfcode) {
		this.itemTemplateJfcode = itemTemplateJfcode;
	}
}
