/*
 * Record of the signed-in merchant user. Only md5Passwrod has a setter; every other field has a
 * getter only.
 */
package com.bh.biz.bean;

/**
 * 登录的商家用户
 */
public class User {

	private String userId;
	private String nickname;
	private String mobile;
	private String username;
	private String merchantName;
	/**
	 * The balance is kept as a String; parse it before doing arithmetic.
	 */
	private String money;
	/**
	 * This is the only field with a setter, so code can replace the stored hash without building a
	 * new user.
	 */
	private String md5Passwrod;
	/** 验证码登录时服务器返回的登录密码（md5），保存为 md5Passwrod 供下次自动登录 */
	private String password;
	/**
	 * merchantId, storeUserId and userId are separate values, and nothing here links them.
	 */
	private String merchantId;
	private String michelin;
	private String storeUserId;
	private String coupons;
	private String supplyUserType;

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUsername() {
		return username;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMoney() {
		return money;
	}

	public String getMd5Passwrod() {
		return md5Passwrod;
	}

	public void setMd5Passwrod(String md5Passwrod) {
		this.md5Passwrod = md5Passwrod;
	}

	public String getPassword() {
		return password;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMichelin() {
		return michelin;
	}

	public String getStoreUserId() {
		return storeUserId;
	}

	public String getCoupons() {
		return coupons;
	}

	public String getSupplyUserType() {
		return supplyUserType;
	}
}
