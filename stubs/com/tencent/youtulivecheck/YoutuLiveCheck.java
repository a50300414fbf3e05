/*
 * Stand-in for Tencent Youtu's liveness checker (a JNI library in the WeBank SDK). Only its
 * licence check is called, and the licence can't be checked here: every licence is refused (-1).
 */
package com.tencent.youtulivecheck;

import android.content.Context;

public class YoutuLiveCheck {

    private static YoutuLiveCheck instance;

    public static synchronized YoutuLiveCheck getInstance() {
        if (instance == null) {
            instance = new YoutuLiveCheck();
        }
        return instance;
    }

    public int initLicenceStr(Context context, String licence) {
        return -1;
    }
}
