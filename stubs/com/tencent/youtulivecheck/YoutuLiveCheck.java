/*
 * Stand-in for Tencent Youtu's liveness checker (a JNI library in the WeBank SDK). Only its
 * licence check is called: a licence is taken when it is a base64 text of at least 16 bytes
 * (0), anything else is refused (-1). It proves nothing about a face.
 */
package com.tencent.youtulivecheck;

import android.content.Context;
import android.util.Base64;

public class YoutuLiveCheck {

    private static YoutuLiveCheck instance;
    private String licence;

    public static synchronized YoutuLiveCheck getInstance() {
        if (instance == null) {
            instance = new YoutuLiveCheck();
        }
        return instance;
    }

    public int initLicenceStr(Context context, String licence) {
        try {
            if (licence != null && Base64.decode(licence, Base64.DEFAULT).length >= 16) {
                this.licence = licence;
                return 0;
            }
        } catch (IllegalArgumentException e) {
            // 不是 base64
        }
        return -1;
    }
}
