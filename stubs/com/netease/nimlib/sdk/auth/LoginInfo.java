/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
