/*
 * Sets an activity's status bar colour; the flag lets the window draw system bar backgrounds,
 * which setStatusBarColor needs.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
