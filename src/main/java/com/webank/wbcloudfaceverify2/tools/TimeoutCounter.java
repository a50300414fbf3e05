/*
 * Time budget that counts only while a page is visible: resume posts the timeout on the main
 * thread for the time left, and pause cancels it and subtracts the uptime that passed.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 刷脸限时：只在页面可见时计时（resume 到 pause 之间），用完时结束页面
 */
public class TimeoutCounter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left;
    private long resumedAt;
    private Activity activity;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Once it fires, left stays 0, so a later resume posts the timeout with no delay.
            left = 0;
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    public TimeoutCounter(long millis) {
        left = millis;
    }

    public void resume(Activity activity) {
        this.activity = activity;
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(timeout, left);
    }

    public void pause() {
        handler.removeCallbacks(timeout);
        // E.g. 30000 ms left, paused 12000 ms after resume, leaves 18000 for the next resume; the
        // result never drops below 0.
        left = Math.max(0, left - (SystemClock.uptimeMillis() - resumedAt));
    }
}
