/*
 * Tells a listener when the Home key is pressed by watching the system broadcast that closes
 * system dialogs; start and stop register and unregister the receiver, and started keeps those
 * calls paired.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键（系统关闭对话框的广播）
 */
public class HomeKeyWatcher {

    public interface HomeKeyListener {
        void onHomePressed();
    }

    private final Context context;
    private HomeKeyListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // That broadcast also arrives for other reasons; only the "homekey" reason is passed
            // on, and the listener is read when it arrives.
            if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    };
    /**
     * Keeps start and stop idempotent: a second start does not register again, and stop without
     * start does not unregister, which Android rejects with IllegalArgumentException.
     */
    private boolean started;

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setHomeKeyListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.unregisterReceiver(receiver);
            started = false;
        }
    }
}
