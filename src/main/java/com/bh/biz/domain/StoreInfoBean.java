/*
 * Holds store settings: title, address, phone, notice, delivery start and scope, a display value
 * and the showMemberCenter flag. Every field except that flag is a String, so deliveryBegin and
 * deliveryScope need parsing before any comparison. showMemberCenter is a primitive boolean that
 * stays false until setShowMemberCenter(true) is called.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 店铺信息
 */
public class StoreInfoBean implements Serializable {

	/**
	 * Raw display text; this class defines no allowed values, so callers must agree on what each
	 * one means.
	 */
	private String display;
	private boolean showMemberCenter;
	private String deliveryBegin;
	private String title;
	private String address;
	private String deliveryScope;
	private String mobile;
	private String notice;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public boolean isShowMemberCenter() {
		return showMemberCenter;
	}

	public void setShowMemberCenter(boolean showMemberCenter) {
		this.showMemberCenter = showMemberCenter;
	}

	public String getDeliveryBegin() {
		return deliveryBegin;
	}

	public void setDeliveryBegin(String deliveryBegin) {
		this.deliveryBegin = deliveryBegin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDeliveryScope() {
		return deliveryScope;
	}

	public void setDeliveryScope(String deliveryScope) {
		this.deliveryScope = deliveryScope;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
