/*
 * Two callbacks, one per outcome, each receiving a single string.
 */
package com.obrotra.common.listener;

/**
 * 读卡信息的结果：成功时是卡信息的 JSON，失败时是返回码
 */
public interface GetCardInfoListener {
    void getCradInfoSuccess(String info);

    void getCradInfoFailed(String errCode);
}
