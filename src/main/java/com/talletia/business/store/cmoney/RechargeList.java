/*
 * A plain data holder for recharge settings: a minimum recharge, balance strings, denomination and
 * activity-rule lists, a tip text and two show flags. The flags are stored as raw strings.
 * isAlipayShow and isWxpayShow return those strings as they are, while the Bool variants turn them
 * into booleans.
 */
package com.talletia.business.store.cmoney;

import java.util.List;

public class RechargeList{

	private boolean isAddressComplete;
	/**
	 * These amounts are kept as strings and are not parsed or checked here.
	 */
	private String minRecharge, userMoney,accountBalance;
	private List<RechargeDenomination> rechargeDenomination;
	/**
	 * Only the exact value "Y" makes isAlipayShowBool true, so null, "N" or lower-case "y" all
	 * read as false.
	 */
	private String isAlipayShow;
	private String isWxpayShow;
	private String rechargeTip;
	private List<ActivityRuleList> activityRuleList;

	public String getMinRecharge() {
		return minRecharge;
	}

	public void setMinRecharge(String minRecharge) {
		this.minRecharge = minRecharge;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	/**
	 * The boolean field is named isAddressComplete, so its accessors are isAddressComplete and
	 * setAddressComplete.
	 */
	public boolean isAddressComplete() {
		return isAddressComplete;
	}

	public void setAddressComplete(boolean addressComplete) {
		isAddressComplete = addressComplete;
	}

	public List<RechargeDenomination> getRechargeDenomination() {
		return rechargeDenomination;
	}

	public void setRechargeDenomination(List<RechargeDenomination> rechargeDenomination) {
		this.rechargeDenomination = rechargeDenomination;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String isAlipayShow() {
		return isAlipayShow;
	}

	public boolean isAlipayShowBool() {
		return (isAlipayShow != null && "Y".equals(isAlipayShow));
	}

	public void setAlipayShow(String alipayShow) {
		isAlipayShow = alipayShow;
	}

	public String isWxpayShow() {
		return isWxpayShow;
	}

	/**
	 * The null check is redundant with "Y".equals, which already returns false for null; the
	 * result matches isAlipayShowBool.
	 */
	public boolean isWxpayShowBool() {
		return isWxpayShow != null && "Y".equals(isWxpayShow);
	}

	public void setWxpayShow(String wxpayShow) {
		isWxpayShow = wxpayShow;
	}

	public String getRechargeTip() {
		return rechargeTip;
	}

	public void setRechargeTip(String rechargeTip) {
		this.rechargeTip = rechargeTip;
	}

	public List<ActivityRuleList> getActivityRuleList() {
		return activityRuleList;
	}

	public void setActivityRuleList(List<ActivityRuleList> activityRuleList) {
		this.activityRuleList = activityRuleList;
	}
}
