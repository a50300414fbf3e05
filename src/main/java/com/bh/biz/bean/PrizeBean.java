/*
 * Mutable prize record with a getter and setter for each field.
 */
package com.bh.biz.bean;

/**
 * 抽奖订单的奖品
 */
public class PrizeBean {

    private String id;//奖品id
    private String content;//奖品内容
    /**
     * level and exchange are separate int flags, so a prize can be redeemable (level 1) but not
     * yet redeemed (exchange not 1). Both default to 0.
     */
    private int level;//1 可核销
    private int exchange;//1 已核销
    /**
     * A millisecond time kept as text, so parse it to a long before formatting it.
     */
    private String exchange_time;//核销时间（毫秒）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public String getExchange_time() {
        return exchange_time;
    }

    public void setExchange_time(String exchange_time) {
        this.exchange_time = exchange_time;
    }

}
