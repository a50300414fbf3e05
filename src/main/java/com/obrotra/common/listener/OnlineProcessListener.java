/*
 * Success and failure callbacks, each receiving one string.
 */
package com.obrotra.common.listener;

/**
 * 联机交易处理（回送 55 域）的结果，都是 JSON
 */
public interface OnlineProcessListener {
    void success(String info);

    void failed(String info);
}
