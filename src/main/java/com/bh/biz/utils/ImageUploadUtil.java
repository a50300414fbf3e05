/*
 * Uploads a bitmap as an 80-quality JPEG that is Base64-encoded and URL-encoded into a form with
 * key and file fields and posted to BUCKET on a new thread. doUpload and upLoadImage both end in
 * doUploadRegisters; doUpload also records the result in the static imagePath. After a 2xx status
 * the callback gets onProgress then onSuccess, and any exception goes to onFailure, all on the
 * worker thread.
 */
package com.bh.biz.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 图片上传到 OSS 存储桶：JPEG 压缩后以表单（key、file）提交到桶地址，成功后回调对象名 objectKey，
 * 调用方把 objectKey 拼在图片域名后作为图片地址
 */
public class ImageUploadUtil {

    /** 存储桶地址 */
    public static final String BUCKET = "http://oss-bucket.example/";

    /** 旧版页面：最近一次上传成功的对象名，未上传或上传失败时为空 */
    public static String imagePath = "";

    /** 旧版页面：上传，成功后对象名记在 imagePath */
    public static void doUpload(Bitmap bitmap) {
        upLoadImage(bitmap, new SaveCallback() {
            public void onSuccess(String objectKey) {
                imagePath = objectKey;
            }

            public void onProgress(String objectKey, int byteCount, int totalSize) {
            }

            public void onFailure(String objectKey, OSSException e) {
                imagePath = "";
            }
        });
    }

    /** 旧版页面的上传入口 */
    public static void upLoadImage(Bitmap bitmap, SaveCallback callback) {
        doUploadRegisters(bitmap, callback);
    }

    /**
     * 在子线程上传，回调也在子线程
     */
    public static void doUploadRegisters(final Bitmap bitmap, final SaveCallback callback) {
        // Built on the calling thread before the upload, so every callback reports the same key;
        // two uploads in the same millisecond differ only by the random number from 0 to 9999.
        final String objectKey = "biz/" + System.currentTimeMillis() + (int) (Math.random() * 10000) + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                    // NO_WRAP leaves out line breaks, and URL-encoding turns the Base64 characters
                    // + and / into %2B and %2F so the form parses.
                    String form = "key=" + URLEncoder.encode(objectKey, "UTF-8") + "&file="
                            + URLEncoder.encode(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), "UTF-8");
                    byte[] body = form.getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(BUCKET).openConnection();
                    int code;
                    try {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                        // getResponseCode waits for the reply; the finally block below disconnects
                        // even if writing fails.
                        code = conn.getResponseCode();
                    } finally {
                        conn.disconnect();
                    }
                    // Integer division accepts only 200 to 299, e.g. 204 / 100 is 2 and passes,
                    // while 302 fails.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    // Progress is reported once, at full size, after success is already known.
                    callback.onProgress(objectKey, body.length, body.length);
                    callback.onSuccess(objectKey);
                } catch (Exception e) {
                    callback.onFailure(objectKey, new OSSException(e));
                }
            }
        }).start();
    }
}
