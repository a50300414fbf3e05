/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core), which no registry serves:
 * posts the answers of the search stand-ins to the main looper, until the searcher is destroyed.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public class Searcher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    protected boolean answer(final Runnable deliver) {
        if (destroyed) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    deliver.run();
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
