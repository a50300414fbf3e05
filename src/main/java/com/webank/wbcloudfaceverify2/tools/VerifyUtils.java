/*
 * Small helpers around the face check: a prefixed network name, the path of a fallback video, and
 * a copy from a stream into a file.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 刷脸过程用的小工具：网络类型、占位视频的路径、把流存成文件
 */
public class VerifyUtils {

    /** NETWORN_WIFI、NETWORN_MOBILE 或 NETWORN_NONE */
    public static String getNetworkType(Context context) {
        // Prefixes DeviceUtil's value, e.g. WIFI becomes NETWORN_WIFI.
        return "NETWORN_" + DeviceUtil.getNetType(context);
    }

    /** 录制失败时上传的占位视频 */
    public static String getNullVideoPath(Context context) {
        // Only builds a path in the app's files directory; nothing here creates the file.
        return new File(context.getFilesDir(), "null_record.mp4").getAbsolutePath();
    }

    public static boolean inputStreamToFile(InputStream in, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            byte[] b = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns 0 or -1, and closes both streams when
            // the copy completes; any exception returns false.
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
