/*
 * Serializable withdrawal record: image, amount, card number, bank name, state and three time
 * strings. Each is a plain property with a getter and setter.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 提现记录的一项
 */
public class DrawalsRecords implements Serializable {

	private String image;
	private String money;
	private String card_no;
	private String bank_name;
	/**
	 * State is free text; the class neither limits its values nor links it to which time field is
	 * filled.
	 */
	private String state;
	/**
	 * The complete, cancel and submit times are separate fields and none is required, so any that
	 * are unset are null.
	 */
	private String complete_time;
	private String cancel_time;
	private String submit_time;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public String getCancel_time() {
		return cancel_time;
	}

	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}
}
