/*
 * Login call: RequestParam takes a snapshot of the identity and device values from Param, the
 * object is handed to BaseRequest.post as the body for the login API, and the answer's head and
 * result reach the callback as BaseResponse and Result. Unlike the comparison requests it does not
 * start from FaceCompare.body(), so no csrfToken or appId is added here.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.webank.common.net.BaseRequest;
import com.webank.common.net.BaseResponse;
import com.webank.common.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 登录：带上订单号、姓名、证件与设备信息，取得 csrfToken、活体动作与唇语数字
 */
public class LoginRequest {

    public static class RequestParam {
        /**
         * These initializers run when the object is constructed, so Param must be set before new
         * RequestParam(); later changes to Param do not reach an existing instance.
         */
        public String orderNo = Param.getOrderNo();
        public String name = Param.getName();
        public String idType = Param.getIdType();
        public String idNo = Param.getIdNo();
        public String clientIp = Param.getClientIp();
        public String deviceInfo = Param.getDeviceInfo();
        /**
         * Not filled from Param; the caller must set it.
         */
        public String compareType;
    }

    public static class Result {
        public String activeType;
        public String lips;
    }

    public static void requestExec(RequestParam param, final RequestCallback2<Result> callback) {
        BaseRequest.post(WbCloudFaceVerifySdk.API_LOG_IN, param, new BaseRequest.Answer() {
            @Override
            public void onAnswer(JsonObject head, JsonElement result) {
                callback.onResponse(BaseRequest.head(head, BaseResponse.class), BaseRequest.<Result>result(result, Result.class));
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }
}
