/*
 * Requests the liveness action for mid mode: the shared body plus loginException goes to the
 * active-type API, and the answer's activeType reaches the callback in Result.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonObject;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 中级模式：取本次要做的活体动作
 */
public class GetFaceActiveCompareType {

    public static class RequestParam {
        public String loginException;
    }

    public static class Result {
        public String activeType;
    }

    public static void requestExec(RequestParam param, RequestCallback2<Result> callback) {
        JsonObject body = FaceCompare.body();
        body.addProperty("loginException", param.loginException);
        FaceCompare.exec(WbCloudFaceVerifySdk.API_FACE_COMPARE_ACTIVE_TYPE, body, Result.class, callback);
    }
}
