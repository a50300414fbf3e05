/*
 * Serializable bank card entry with card number, name, card id, holder name and image. Each is a
 * String with a getter and setter and no checks.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 结算银行卡（我的银行卡列表的一项）
 */
public class Bank implements Serializable {

	/**
	 * The card number is stored as given; nothing here masks or formats it.
	 */
	private String card_no;
	private String name;
	private String cardId;
	private String username;
	private String image;

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
