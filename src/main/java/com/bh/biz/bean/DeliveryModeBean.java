/*
 * Read-only delivery option; nothing in the class assigns its fields. It implements Serializable,
 * so an instance can go through Java serialization, for example inside an Intent extra.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 配送方式：name 名称，setmsg 送达时间说明，title/msg 选择时的提示和说明
 */
public class DeliveryModeBean implements Serializable {

    private int id;
    private String name;
    private String setmsg;
    private String title;
    private String msg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSetmsg() {
        return setmsg;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
