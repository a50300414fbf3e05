/*
 * Serializable holder for one detail row: image, item template name, sell price, quantity and item
 * template jfcode, all strings with plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SaleReturnHistoryDetailBean implements Serializable {
	private String img;
	private String itemTemplateName;
	/**
	 * Price and quantity are text, so a line total needs both parsed first; an empty or
	 * non-numeric value is stored without complaint.
	 */
	private String sellPrice;
	private String quantity;
	private String itemTemplateJfcode;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getItemTemplateName() {
		return itemTemplateName;
	}

	public void setItemTemplateName(String itemTemplateName) {
		this.itemTemplateName = itemTemplateName;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getItemTemplateJfcode() {
		return itemTemplateJfcode;
	}

	public void setItemTemplateJfcode(String itemTemplateJfcode) {
		this.itemTemplateJfcode = itemTemplateJfcode;
	}
}
