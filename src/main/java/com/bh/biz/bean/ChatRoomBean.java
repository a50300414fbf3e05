/*
 * Plain mutable holder for one chat line. Because type defaults to 0, a new instance counts as a
 * system notice until setType(1) marks it as a user message.
 */
package com.bh.biz.bean;

/**
 * 直播间聊天的一条消息：type 1 是用户发言，其它是系统提示（如进入直播间）
 */
public class ChatRoomBean {
    private int type;
    private String nickname;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
