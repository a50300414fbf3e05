/*
 * Serializable live-room lucky bag. All the fields that come with the bag are read-only, and only
 * the participation flag has a setter, so it can change on an existing instance.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 直播间福袋：发送口令评论即可参与，到时开奖
 */
public class LuckyBagBean implements Serializable {

    private String id;//福袋id
    private String roomId;//直播间id
    private String name;//奖品名称
    /**
     * num is an int count of prizes while userSum is a string, so they need different handling
     * when compared or shown together.
     */
    private int num;//奖品份数
    private String userSum;//已参与人数
    private String price;
    private String originalPrice;//参考价值
    private String title;//参与口令
    private String img;
    /**
     * An absolute time in milliseconds. A countdown is endTime minus the current time, so an
     * endTime 60000 ms after now leaves 60 seconds.
     */
    private long endTime;//开奖时间（毫秒）
    /**
     * Defaults to false and is the only mutable field, changed through setLiveBlessingBagUserIsIn.
     */
    private boolean liveBlessingBagUserIsIn;//当前用户是否已参与

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getUserSum() {
        return userSum;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isLiveBlessingBagUserIsIn() {
        return liveBlessingBagUserIsIn;
    }

    public void setLiveBlessingBagUserIsIn(boolean liveBlessingBagUserIsIn) {
        this.liveBlessingBagUserIsIn = liveBlessingBagUserIsIn;
    }
}
