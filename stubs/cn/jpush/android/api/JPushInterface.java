/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry serves: there is
 * no push service here, so the device never registers; setting an alias answers, on the main
 * looper, with a registration failure.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** 未注册到推送服务 */
    private static final int NOT_REGISTERED = -997;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NOT_REGISTERED, alias, tags);
            }
        });
    }
}
