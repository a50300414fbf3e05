/*
 * Read-only trade notice: an amount, a time string and three int codes whose meanings the class
 * comment lists; nothing here converts the codes.
 */
package com.bh.biz.bean;

/**
 * 交易通知：金额、交易时间（毫秒）、交易类型（1=app采购，2=代客下单，3=货款）、
 * 交易方式（0=其他，1=余额，2=白条，3=微信，4=支付宝，5=现金，6=刷卡，7=银行转账）、
 * 通知类型（1=新交易，2=还款）
 */
public class TradeMsgModel {
    /**
     * The amount is a double and may carry binary rounding error; format it before showing it.
     */
    private double money;
    private String createTime;
    private int transactiontype;
    private int transactionmode;
    private int type;

    public double getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTransactiontype() {
        return transactiontype;
    }

    public int getTransactionmode() {
        return transactionmode;
    }

    public int getType() {
        return type;
    }
}
