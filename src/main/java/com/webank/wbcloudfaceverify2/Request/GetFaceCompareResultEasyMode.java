/*
 * Sends the easy-mode comparison: the picture and the video, each as base64 or "" when absent, are
 * added to the shared body and posted; the reply fills the CompareResult fields.
 */
package com.webank.wbcloudfaceverify2.Request;

import com.google.gson.JsonObject;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 简单模式对比：上传照片（与视频），与证件照比对
 */
public class GetFaceCompareResultEasyMode {

    public static class Result extends FaceCompare.CompareResult {
    }

    public static void requestExec(String videoPath, String picPath, RequestCallback2<Result> callback) {
        JsonObject body = FaceCompare.body();
        // A null picture path, which CameraController returns when no frame arrived, becomes "".
        body.addProperty("picture", FaceCompare.file(picPath));
        body.addProperty("video", FaceCompare.file(videoPath));
        FaceCompare.exec(WbCloudFaceVerifySdk.API_FACE_COMPARE_EASY_MODE, body, Result.class, callback);
    }
}
