/*
 * Stand-in for the Alibaba NUI speech SDK: the model files. The stand-in engine has no model to
 * copy, so copying succeeds at once; the work folder is the app's files folder.
 */
package com.alibaba.idst.nui;

import android.content.Context;

public class CommonUtils {

    public static boolean copyAssetsData(Context context) {
        return true;
    }

    public static String getModelPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/asr_my";
    }
}
