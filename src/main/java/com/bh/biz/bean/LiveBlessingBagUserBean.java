/*
 * Carries one viewer's nickname, read-only: no setter is declared here.
 */
package com.bh.biz.bean;

/**
 * 福袋的幸运观众
 */
public class LiveBlessingBagUserBean {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
