/*
 * Holds the logged-in merchant's identity, store and shop-owner details and status flags; most
 * fields have getters and some have setters. Fields without a setter, such as merchantName,
 * storeUserId and state, change only when filled from outside these methods. storeTypeNew and
 * isCreator have setters but no getter, and isCreator is read only through isSelfCreator.
 * merchantSource starts as "0" and storeType as 2, and every other field starts at its type's
 * default.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 旧版本登录的商家用户（登录接口 obj）
 */
public class User implements Serializable {

	/** 用户ID */
	private int userId;
	/** 商家ID */
	private int merchantId;
	/** 登录名 */
	private String username;
	/** 昵称 */
	private String nickname;
	/** 手机号 */
	private String mobile;
	/** 店铺名称 */
	private String merchantName;
	/** 余额 */
	private String money;
	/** 商家来源，"2" 为外部来源 */
	private String merchantSource = "0";
	/** 店铺用户ID */
	private String storeUserId;
	/** 店铺类型：3 供应商，4 门店 */
	private int storeType = 2;
	/** 新店铺类型 */
	private int storeTypeNew;
	/** 供应商类型：1012/1013 */
	private int supplyUserType;
	/** 行业ID */
	private String professionType;
	/** 审核状态 */
	private int state;
	/** 打印机设备号 */
	private String printCode;
	/** "Y" 为店铺创建者 */
	private String isCreator;
	/** 总店 */
	private boolean maxStore;
	/** 默认店铺 */
	private boolean defaultStore;
	/** 登录的是总店 */
	private boolean loginIsMaxStore;
	/** 子店 */
	private boolean childStore;
	/** 店主姓名 */
	private String shopkeeperName;
	/** 店主身份证号 */
	private String shopkeeperCardId;
	/** 店铺来源：1 默认，2 其他 */
	private int shopFromType;
	/** 已购买POS */
	private boolean posBuyed;
	/** 竞价金额 */
	private double bidding_money;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Returns "0" until set, and is never null unless setMerchantSource(null) is called.
	 */
	public String getMerchantSource() {
		return merchantSource;
	}

	public void setMerchantSource(String merchantSource) {
		this.merchantSource = merchantSource;
	}

	public String getStoreUserId() {
		return storeUserId;
	}

	/**
	 * Returns 2 until setStoreType changes it.
	 */
	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public void setStoreTypeNew(int storeTypeNew) {
		this.storeTypeNew = storeTypeNew;
	}

	public int getSupplyUserType() {
		return supplyUserType;
	}

	public String getProfessionType() {
		return professionType;
	}

	public int getState() {
		return state;
	}

	public String getPrintCode() {
		return printCode;
	}

	public void setPrintCode(String printCode) {
		this.printCode = printCode;
	}

	public void setIsCreator(String isCreator) {
		this.isCreator = isCreator;
	}

	public boolean isMaxStore() {
		return maxStore;
	}

	public boolean isDefaultStore() {
		return defaultStore;
	}

	public boolean isLoginIsMaxStore() {
		return loginIsMaxStore;
	}

	public boolean isChildStore() {
		return childStore;
	}

	public String getShopkeeperName() {
		return shopkeeperName;
	}

	public String getShopkeeperCardId() {
		return shopkeeperCardId;
	}

	public int getShopFromType() {
		return shopFromType;
	}

	/**
	 * posBuyed is a primitive, so it reads false until setPosBuyed(true) is called.
	 */
	public boolean isPosBuyed() {
		return posBuyed;
	}

	public void setPosBuyed(boolean posBuyed) {
		this.posBuyed = posBuyed;
	}

	/**
	 * This is a double, so decimal sums are inexact; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004, so round or format before showing it as money.
	 */
	public double getBidding_money() {
		return bidding_money;
	}

	public void setBidding_money(double bidding_money) {
		this.bidding_money = bidding_money;
	}

	/**
	 * Comparing with "Y".equals means a null isCreator gives false instead of throwing. The match
	 * is exact and case-sensitive, so "Y" gives true while "y" or "N" give false.
	 */
	public boolean isSelfCreator() {
		return "Y".equals(isCreator);
	}
}
