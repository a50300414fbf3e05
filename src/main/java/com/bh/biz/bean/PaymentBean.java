/*
 * Carries three text values for a payment, paied, settledName and settledId, each null until its
 * setter runs and kept exactly as passed.
 */
package com.bh.biz.bean;

public class PaymentBean {
    private String paied;
    private String settledName;
    private String settledId;

    public String getPaied() {
        return paied;
    }

    public void setPaied(String paied) {
        this.paied = paied;
    }

    public String getSettledName() {
        return settledName;
    }

    public void setSettledName(String settledName) {
        this.settledName = settledName;
    }

    public String getSettledId() {
        return settledId;
    }

    public void setSettledId(String settledId) {
        this.settledId = settledId;
    }
}
