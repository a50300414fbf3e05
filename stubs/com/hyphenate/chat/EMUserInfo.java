/*
 * Stand-in for the Hyphenate chat SDK's user attributes (com.hyphenate.chat.EMUserInfo).
 */
package com.hyphenate.chat;

public class EMUserInfo {

    public enum EMUserInfoType {
        NICKNAME, AVATAR_URL, EMAIL, PHONE, GENDER, SIGN, BIRTH, EXT
    }
}
