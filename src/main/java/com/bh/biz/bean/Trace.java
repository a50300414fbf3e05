/*
 * Holds one trace entry made of a nickname, a content string, a long ytime and a boolean status.
 * It is filled through one of four constructors or through the setters.
 */
package com.bh.biz.bean;

public class Trace {

    private String nickname;//	由触发的流程节点根据处理人主体ID得到销售员姓名
    private String content;//	流程节点中info中的信息，appendinfo
    private long ytime;
    private boolean isStatus;

    /**
     * Constructors that omit ytime or isStatus leave them at 0 and false.
     */
    public Trace() {
    }

    public Trace(String nickname, String content) {
        this.nickname = nickname;
        this.content = content;
    }

    public Trace(String nickname, String content, boolean isStatus) {
        this.nickname = nickname;
        this.content = content;
        this.isStatus = isStatus;
    }

    public Trace(String nickname, String content, long ytime, boolean isStatus) {
        this.nickname = nickname;
        this.content = content;
        this.ytime = ytime;
        this.isStatus = isStatus;
    }

    public long getYtime() {
        return ytime;
    }

    public void setYtime(long ytime) {
        this.ytime = ytime;
    }

    /**
     * The isStatus field is exposed as a boolean property named status through isStatus and
     * setStatus.
     */
    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean isStatus) {
        this.isStatus = isStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



}
