/*
 * All fields are read-only. money stays as text, createTime is a long so it can hold epoch
 * milliseconds without overflow, and the three codes are primitive ints that read 0 if never set.
 */
package com.bh.biz.domain;

/**
 * 交易通知：金额（文字）、交易时间（毫秒）、交易类型（1=app采购，2=代客下单，3=货款）、
 * 交易方式（0=其他 … 7=银行转账）、通知类型（1=新交易，2=还款）
 */
public class TradeMsgModel {
    private String money;
    private long createTime;
    private int transactiontype;
    private int transactionmode;
    private int type;

    public String getMoney() {
        return money;
    }

    public long getCreateTime() {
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
