/*
 * Holds one income record row: pay time, week label and state as strings, total money as a double
 * and record count as an int. The activity fills a list of these from the reply through a Gson
 * TypeToken, and the adapter reads them through the getters.
 */
package com.talletia.business.suplierusercenter;

/**
 * 供应商对账页面--今日到账界面ListView数据Bean
 */
public class TodayComeRecordBean {

    private String payTime;
    /**
     * sumMoney and sumNum are primitives, so they stay 0 when the reply lacks them; the string
     * fields stay null instead.
     */
    private double sumMoney;
    private int sumNum;
    private String week;
    private String state;


    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(double sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
