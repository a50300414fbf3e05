/*
 * Mutable lottery-entry record: the lottery number and issue as text, and the creation time, id,
 * lottery flag, reward level and cash as primitives. Every primitive field reads 0 until it is
 * set, so a zero reward level or zero cash looks the same as missing data.
 */
package com.rennotia.bean;

public class GiftBean {
    private String lotteryNumber;
    private long createTime;
    private int id;
    private String issue;
    /**
     * isLottery is an int, not a boolean, and its accessors are getIsLottery and setIsLottery, so
     * the bean property is isLottery.
     */
    private int isLottery;
    private int rewardLevel;
    private int cash;


    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public int getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(int isLottery) {
        this.isLottery = isLottery;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRewardLevel() {
        return rewardLevel;
    }

    public void setRewardLevel(int rewardLevel) {
        this.rewardLevel = rewardLevel;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
