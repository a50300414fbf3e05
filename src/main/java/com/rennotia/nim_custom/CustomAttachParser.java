/*
 * Turns a custom message's JSON payload into an attachment and back again. parse reads the "type"
 * number and the "data" object into a CustomAttachment, and its toJson writes the same two keys.
 */
package com.rennotia.nim_custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息解析：自定义消息的内容是 {"type":类型,"data":{...}}
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric "type" and optJSONObject gives null for
            // a missing "data", so null is returned only when the text itself is not valid JSON.
            return new CustomAttachment(object.optInt("type"), object.optJSONObject("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 自定义消息附件
     */
    public static class CustomAttachment implements MsgAttachment {
        public final int type;
        public final JSONObject data;

        CustomAttachment(int type, JSONObject data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String toJson(boolean send) {
            try {
                // On Android, put with a null value removes the key, so a null data yields JSON
                // with only "type".
                return new JSONObject().put("type", type).put("data", data).toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
