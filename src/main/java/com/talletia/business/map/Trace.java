/*
 * Holds one trace entry: a nickname, a content text, a long time value and a status flag. Its
 * constructors fill more of these fields in turn, and each field has a plain getter and setter.
 */
package com.talletia.business.map;

public class Trace {
    /**
     * Stays 0 unless the four-argument constructor or setYtime sets it.
     */
    private long ytime;// 时间
    /**
     * Defaults to false when a constructor without this argument is used.
     */
    private boolean isStatus;// 是否正常
    private String content;// 内容

    private String nickname ;//昵称

    public Trace() {
        super();
    }
    /**
     * Leaves ytime at 0 and isStatus at false.
     */
    public Trace(String nickname, String content) {
        super();
        this.nickname = nickname;
        this.content = content;
    }

    public Trace(String nickname, String content, boolean isStatus) {
        super();
        this.nickname = nickname;
        this.content = content;
        this.isStatus = isStatus;
    }
    public Trace(String nickname, String content, long ytime, boolean isStatus) {
        super();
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
     * Under JavaBeans naming, this accessor and setStatus expose a property called "status", not
     * "isStatus".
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
