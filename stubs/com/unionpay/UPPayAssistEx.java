/*
 * Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), which no registry
 * serves: no payment can be made here, so every payment answers, on the main looper, through
 * the activity's onActivityResult (request code 10) with pay_result "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    private static final int REQUEST_CODE = 10;

    public static int startPay(final Context context, String spId, String sysProvider, String orderInfo, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(context, REQUEST_CODE, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return PLUGIN_VALID;
    }
}
