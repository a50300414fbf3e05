/*
 * Live-room record. The identity and display fields are read-only, while channelName and token
 * have setters so they can be filled in on an existing instance. Because it is Serializable, the
 * completed object can pass through Java serialization.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 直播间（直播列表的一项；进入直播间前补上声网频道名和token）
 */
public class LiveBean implements Serializable {

    private String id;//直播间id
    private String owner;//主播的用户id
    private String ownerName;//主播名称
    private String name;//直播标题
    private String cover;//封面
    /**
     * Null until setChannelName is called; no constructor or other code here sets it.
     */
    private String channelName;//声网频道名
    /**
     * Null until setToken is called. It is stored alongside channelName but set separately.
     */
    private String token;//声网token

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
