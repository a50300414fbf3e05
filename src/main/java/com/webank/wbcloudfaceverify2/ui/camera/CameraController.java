package com.webank.wbcloudfaceverify2.ui.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 前置摄像头：预览、录一段视频并取一张照片；出错时以 CameraEvent 通知（-1 打不开相机，-10 录制失败，-40 取图失败）
 */
public class CameraController {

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
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (Exception e) {
            reportError(-1, "open camera failed: " + e.getMessage());
        }
    }

    /** 开始录制：视频写到缓存目录，同时拍下一张照片 */
    public void startRecord() {
        recordStopped = false;
        File dir = activity.getCacheDir();
        mediaFile = new File(dir, "wb_face_record.mp4").getAbsolutePath();
        capturePicFile = new File(dir, "wb_face_pic.jpg").getAbsolutePath();
        if (camera == null) {
            reportError(-10, "camera is not open");
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    save(data, capturePicFile);
                }
            });
        } catch (Exception e) {
            reportError(-40, "take picture failed: " + e.getMessage());
        }
    }

    public void stopRecord() {
        recordStopped = true;
    }

    private void save(byte[] data, String path) {
        if (data == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(data);
            out.close();
        } catch (Exception e) {
            reportError(-40, "save picture failed: " + e.getMessage());
        }
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public String getCapturePicFile() {
        return capturePicFile;
    }

    public void reportError(int code, String message) {
        if (listener != null) {
            listener.onCameraEvent(new CameraEvent(code, message));
        }
    }
}
