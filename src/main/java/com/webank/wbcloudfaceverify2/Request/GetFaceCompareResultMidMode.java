/*
 * Sends the mid-mode comparison: the picture, the video and the action performed are added to the
 * shared body, and the reply is parsed into the CompareResult fields for the callback.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonObject;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 中级模式对比：上传照片、视频与做过的活体动作
 */
public class GetFaceCompareResultMidMode {

    public static class Result extends FaceCompare.CompareResult {
    }

    public static void requestExec(String videoPath, String picPath, String activeType, RequestCallback2<Result> callback) {
        JsonObject body = FaceCompare.body();
        body.addProperty("picture", FaceCompare.file(picPath));
        body.addProperty("video", FaceCompare.file(videoPath));
        // Passed through unchanged; a null activeType is sent as JSON null.
        body.addProperty("activeType", activeType);
        FaceCompare.exec(WbCloudFaceVerifySdk.API_FACE_COMPARE_MID_MODE, body, Result.class, callback);
    }
}
