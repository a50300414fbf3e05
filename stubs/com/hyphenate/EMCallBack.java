/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's callback (com.hyphenate.EMCallBack): the SDK
 * (io.hyphenate:hyphenate-chat) ships native libraries that can't load on a JVM.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
