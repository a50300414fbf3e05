/*
 * Requests the lip digits for advanced mode: the shared body plus loginException is posted to the
 * lips API, and the answer is parsed into Result for the callback.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonObject;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 高级模式：取本次要读的唇语数字
 */
public class GetAvdFaceLips {

    public static class RequestParam {
        public String loginException;
    }

    public static class Result {
        public String lips;
    }

    public static void requestExec(RequestParam param, RequestCallback2<Result> callback) {
        JsonObject body = FaceCompare.body();
        // A null loginException is added as JSON null.
        body.addProperty("loginException", param.loginException);
        FaceCompare.exec(WbCloudFaceVerifySdk.API_ADV_FACE_LIPS, body, Result.class, callback);
    }
}
