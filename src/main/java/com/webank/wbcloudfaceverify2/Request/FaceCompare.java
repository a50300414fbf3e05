/*
 * Shared helpers for the face-verification requests: body() starts a JSON object from the static
 * Param values, file() turns a local file into base64 text, and exec() posts a body and converts
 * the answer for a typed callback. Each request class builds its body with body(), adds its own
 * fields and then calls exec(), so Param must be filled before any of them runs.
 */
package com.webank.wbcloudfaceverify2.Request;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.webank.base.net.BaseResponse;
import com.webank.base.net.RequestCallback2;
import com.webank.common.net.BaseRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * 刷脸各步骤请求的公共部分：带上订单号与 csrfToken，文件以 base64 上传，结果交给回调
 */
class FaceCompare {

    /** 对比结果：faceCode 为 "1" 时通过 */
    static class CompareResult {
        public String faceCode;
        public String faceMsg;
        public String sign;
        public String retry;
    }

    /**
     * Reads Param at call time, so a value set afterwards does not reach a body already built;
     * Gson stores an unset (null) value as JSON null.
     */
    static JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", Param.getOrderNo());
        o.addProperty("csrfToken", Param.getCsrfToken());
        o.addProperty("bizSeqNo", Param.getBizeSeqNo());
        o.addProperty("appId", Param.getAppId());
        return o;
    }

    /** 文件内容的 base64，没有文件时为空串 */
    static String file(String path) {
        // A null, empty or non-file path gives an empty string rather than an error, so a missing
        // picture or video is still sent, as "".
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(path);
            // The array is sized from the file length; the loop reads until the array is full or
            // read returns 0 or -1, e.g. a 10000-byte file read in chunks of 4096, 4096 and 1808.
            byte[] b = new byte[(int) new File(path).length()];
            int off = 0;
            int n;
            while (off < b.length && (n = in.read(b, off, b.length - off)) > 0) {
                off += n;
            }
            in.close();
            // NO_WRAP keeps the base64 on one line; every 3 input bytes become 4 characters.
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    static <T> void exec(String api, JsonObject body, final Type resultType, final RequestCallback2<T> callback) {
        BaseRequest.post(api, body, new BaseRequest.Answer() {
            @Override
            public void onAnswer(JsonObject head, JsonElement result) {
                // head is mapped onto BaseResponse and result onto resultType, and both go to
                // onResponse in one call.
                callback.onResponse(BaseRequest.head(head, BaseResponse.class), BaseRequest.<T>result(result, resultType));
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }
}
