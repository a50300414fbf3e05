/*
 * Shows a short toast, skipped when the activity is null or finishing, so late print callbacks
 * show nothing.
 */
package com.ralrorio.s600.common.print.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 打印过程中的提示
 */
public class ToastMakeUtils {

    public static void showToast(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
