/*
 * Read-only line for one seller in a credit payment. The amounts are strings and isSuccess is an
 * int, so a check for enough credit compares it with 1. An unset value reads 0, the not-enough
 * case.
 */
package com.bh.biz.bean;

/**
 * 白条支付时每个卖家的明细：订单金额、可用额度，isSuccess 为额度是否够付（1 够，0 不够，returnMsg 说明原因）
 */
public class MerchantDetailBean {

    private String nickname;
    private String orgprice;
    private String balance;
    private int isSuccess;
    private String returnMsg;

    public String getNickname() {
        return nickname;
    }

    public String getOrgprice() {
        return orgprice;
    }

    public String getBalance() {
        return balance;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}
