/*
 * Holds one month's bill figures, with every amount and count kept as a String that starts as "0",
 * so a getter returns "0" rather than null for any value never filled in. There are no setters, so
 * values change only when the fields are filled from outside these methods, and callers must parse
 * the text before doing any arithmetic.
 */
package com.bh.biz.domain;

/**
 * 我的账单（月度汇总），字段名同接口 getMerchantBill 返回的 body
 */
public class MyBillVO {
	private String thisMonthArrears = "0";	//本月欠款
	private String lastMonthArrears = "0";	//上月欠款
	private String monthTotal = "0";	//本月进货
	private String arrears = "0";	//欠款进货
	private String arrearsOrder = "0";
	private String weiXinPay = "0";	//微信进货
	private String weiXinOrder = "0";
	private String refundAmount = "0";	//本月回款
	private String offlinePayment = "0";	//线下回款
	private String offlinePaymentNum = "0";
	private String onlineRefund = "0";	//APP线上回款
	private String onlineRefundNum = "0";
	private String adjustmentTotal = "0";	//返利及调账
	private String adjustmentNum = "0";

	/**
	 * Each getter returns the stored text unchanged, with no formatting or number check, so a
	 * value such as "12.50" or "" passes straight through.
	 */
	public String getThisMonthArrears() { return thisMonthArrears; }
	public String getLastMonthArrears() { return lastMonthArrears; }
	public String getMonthTotal() { return monthTotal; }
	public String getArrears() { return arrears; }
	public String getArrearsOrder() { return arrearsOrder; }
	public String getWeiXinPay() { return weiXinPay; }
	public String getWeiXinOrder() { return weiXinOrder; }
	public String getRefundAmount() { return refundAmount; }
	public String getOfflinePayment() { return offlinePayment; }
	public String getOfflinePaymentNum() { return offlinePaymentNum; }
	public String getOnlineRefund() { return onlineRefund; }
	public String getOnlineRefundNum() { return onlineRefundNum; }
	public String getAdjustmentTotal() { return adjustmentTotal; }
	public String getAdjustmentNum() { return adjustmentNum; }
}
