/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), which no registry serves:
 * a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
