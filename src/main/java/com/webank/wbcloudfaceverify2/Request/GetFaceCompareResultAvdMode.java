/*
 * Sends the advanced-mode comparison: the recorded video as base64 and the lip string held by the
 * SDK singleton are added to the shared body, and the reply is parsed into the CompareResult
 * fields.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonObject;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 高级模式对比：上传读唇语数字的视频
 */
public class GetFaceCompareResultAvdMode {

    public static class Result extends FaceCompare.CompareResult {
    }

    public static void requestExec(String videoPath, RequestCallback2<Result> callback) {
        JsonObject body = FaceCompare.body();
        // A missing or unreadable video goes up as an empty string.
        body.addProperty("video", FaceCompare.file(videoPath));
        body.addProperty("lips", WbCloudFaceVerifySdk.getInstance().getLipString());
        FaceCompare.exec(WbCloudFaceVerifySdk.API_FACE_COMPARE_AVD_MODE, body, Result.class, callback);
    }
}
