/*
 * Builds speech-recognition credentials as a fresh fastjson object holding app_key and token keys.
 */
package com.bh.biz.utils.nui;

import com.alibaba.fastjson.JSONObject;

/**
 * 语音识别的鉴权参数。本程序没有配置阿里云的 appkey 和 token，给出的是空的，引擎初始化时会拒绝。
 */
public class Auth {

    public static JSONObject getAliYunTicket() {
        JSONObject object = new JSONObject();
        object.put("app_key", "");
        object.put("token", "");
        return object;
    }
}
