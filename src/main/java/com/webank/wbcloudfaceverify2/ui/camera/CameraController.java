/*
 * Drives the front camera for the face check. startPreview opens it and installs one preview
 * callback that keeps the latest frame, moves the shared FaceVerifyStatus from FINDFACE to FINDEYE
 * once a frame shows enough brightness spread, and appends each frame's bytes to the record stream
 * while one is open. startRecord opens that stream in the cache directory; stopRecord closes it
 * and compresses the last frame into a JPEG. The calls go in the order setPreviewHolder,
 * startPreview, startRecord, stopRecord, and failures in these steps reach the listener as
 * CameraEvents instead of being thrown.
 */
package com.webank.wbcloudfaceverify2.ui.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 前置摄像头：预览帧里有人脸（画面不是一片空白）时推进到找眼睛；录制时把预览帧存成视频，最后一帧存成照片；
 * 出错时以 CameraEvent 通知（-1 打不开相机，-10 录制失败，-40 取图失败）
 */
public class CameraController {

    /**
     * Immutable pair of a numeric code and a text message; in this class it is created by
     * reportError.
     */
    public static class CameraEvent {
        private final int code;
        private final String message;

        public CameraEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface CameraListener {
        void onCameraEvent(CameraEvent cameraEvent);
    }

    /**
     * Static, so every instance shares it and isRecordStopped can read it without an instance;
     * true until a recording starts.
     */
    private static boolean recordStopped = true;

    public ImageView blueFrameView;
    public ImageView redFrameView;
    public ImageView eyeDetectView;
    public ImageView lightIconView;
    public TextView tipText;
    public TextView commandText;

    private final Activity activity;
    private final CameraListener listener;
    private final FaceVerifyStatus verifyStatus;
    private FaceVerifyStatus.Mode faceMode;
    private SurfaceHolder holder;
    private Camera camera;
    private String mediaFile;
    private String capturePicFile;
    private FileOutputStream video;
    /**
     * The most recent preview buffer, kept for the photo taken in stopRecord.
     */
    private byte[] lastFrame;

    /** 预览帧：找人脸阶段看画面里有没有东西，录制时写进视频 */
    private final Camera.PreviewCallback frames = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera c) {
            if (data == null || data.length == 0) {
                return;
            }
            // Stored before the checks, so the photo uses the latest frame even when no recording
            // is open.
            lastFrame = data;
            // The frame content matters only in FINDFACE; after updateStage, later frames skip the
            // check.
            if (verifyStatus != null && verifyStatus.getCurrentStage() == FaceVerifyStatus.StageType.FINDFACE && hasSubject(data)) {
                verifyStatus.updateStage(FaceVerifyStatus.StageType.FINDEYE);
            }
            // Each frame's bytes are appended as they arrive, so the file grows by one preview
            // buffer per callback.
            if (video != null) {
                try {
                    video.write(data);
                } catch (Exception e) {
                    // A failed write is reported for that frame, but the stream stays open and
                    // later frames are still written.
                    reportError(-10, "write record failed: " + e.getMessage());
                }
            }
        }
    };

    /** 亮度有起伏（不是纯色画面）才算有人在镜头前 */
    private static boolean hasSubject(byte[] frame) {
        // Scans the whole buffer; e.g. a frame with bytes from 100 to 140 has a spread of 40 and
        // passes, while a flat frame of 128 everywhere has a spread of 0 and fails.
        int min = 255;
        int max = 0;
        for (byte b : frame) {
            int v = b & 0xff;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return max - min > 32;
    }

    public CameraController(Activity activity, CameraListener listener, boolean recordVideo, boolean frontCamera, FaceVerifyStatus verifyStatus) {
        this.activity = activity;
        this.listener = listener;
        this.verifyStatus = verifyStatus;
    }

    public static boolean isRecordStopped() {
        return recordStopped;
    }

    public void setFaceMode(FaceVerifyStatus.Mode mode) {
        this.faceMode = mode;
    }

    public void setPreviewHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                // Opened once and reused; a second startPreview only attaches the display and the
                // callback again.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.setPreviewCallback(frames);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure here, Camera.open included, is reported as -1; if the open failed,
            // camera stays null.
            reportError(-1, "open camera failed: " + e.getMessage());
        }
    }

    /** 开始录制：视频写到缓存目录，同时拍下一张照片 */
    public void startRecord() {
        // Set before the checks, so after either early failure below it stays false until
        // stopRecord runs.
        recordStopped = false;
        File dir = activity.getCacheDir();
        // Fixed file names, so each recording overwrites the files of the previous one.
        mediaFile = new File(dir, "wb_face_record.mp4").getAbsolutePath();
        capturePicFile = new File(dir, "wb_face_pic.jpg").getAbsolutePath();
        // startPreview must already have opened the camera.
        if (camera == null) {
            reportError(-10, "camera is not open");
            return;
        }
        try {
            video = new FileOutputStream(mediaFile);
        } catch (Exception e) {
            reportError(-10, "open record file failed: " + e.getMessage());
        }
    }

    /** 停止录制，最后一帧作照片 */
    public void stopRecord() {
        try {
            if (video != null) {
                video.close();
            }
        } catch (Exception e) {
            reportError(-10, "close record file failed: " + e.getMessage());
        }
        video = null;
        // If no frame arrived since the camera started, the photo path becomes null, which
        // FaceCompare.file later turns into an empty upload.
        if (lastFrame == null) {
            capturePicFile = null;
        } else {
            // save reads the preview size and format from the camera, so the camera must still be
            // open here.
            save(lastFrame, capturePicFile);
        }
        // Set last, after the stream is closed and the photo written.
        recordStopped = true;
    }

    private void save(byte[] data, String path) {
        if (data == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = params.getPreviewSize();
            // The frame bytes must match the preview format and size read from the camera; the
            // whole frame is compressed at JPEG quality 90.
            YuvImage image = new YuvImage(data, params.getPreviewFormat(), size.width, size.height, null);
            FileOutputStream out = new FileOutputStream(path);
            image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
            out.close();
        } catch (Exception e) {
            // A null camera ends up here as well and is reported as -40.
            reportError(-40, "save picture failed: " + e.getMessage());
        }
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public String getCapturePicFile() {
        return capturePicFile;
    }

    /**
     * Without a listener the error is dropped.
     */
    public void reportError(int code, String message) {
        if (listener != null) {
            listener.onCameraEvent(new CameraEvent(code, message));
        }
    }
}
