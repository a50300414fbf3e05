/*
 * Stand-in for the WeBank SDK's thread helper (com.webank.base.thread): runs work on the main
 * looper, now or later.
 */
package com.webank.base.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static Handler main;

    private static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static void post(Runnable r) {
        main().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        main().postDelayed(r, delayMillis);
    }
}
