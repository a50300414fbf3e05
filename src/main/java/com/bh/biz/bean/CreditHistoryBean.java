/*
 * Mutable record of one supplier's credit line, with a getter and setter for every field. All five
 * fields start null.
 */
package com.bh.biz.bean;

/**
 * 白条额度（每个供应商一条）
 */
public class CreditHistoryBean {

    private String settledUserId;//供应商id
    private String nickname;//供应商名称
    /**
     * All amounts are kept as strings, so callers must parse total, balance and paied before any
     * arithmetic or comparison, for example before checking that balance covers an order.
     */
    private String total;//总额度
    private String balance;//可用额度
    private String paied;//欠款

    public String getSettledUserId() {
        return settledUserId;
    }

    public void setSettledUserId(String settledUserId) {
        this.settledUserId = settledUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPaied() {
        return paied;
    }

    public void setPaied(String paied) {
        this.paied = paied;
    }

}
