/*
 * Holds a creation time as a long, a payment id string and an int dispatch type, each with a plain
 * getter and setter.
 */
package com.bh.biz.bean;

public class LogisticsBean {
    private long ctime;
    private String pay_id;
    private int dispatch_type;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public int getDispatch_type() {
        return dispatch_type;
    }

    public void setDispatch_type(int dispatch_type) {
        this.dispatch_type = dispatch_type;
    }
}
