/*
 * Stand-in for the Agora (声网) RTC SDK: only what the live room (activity.LiveActivity) calls.
 * There is no media here: joining a channel is recorded, and no remote stream ever arrives, so
 * onUserJoined is never called and the video view stays empty.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static RtcEngine engine;
    private String channel;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty() || handler == null) {
            throw new IllegalArgumentException("appId and handler are required");
        }
        if (engine == null) {
            engine = new RtcEngine();
        }
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** 0 when the request to join is taken; a negative code when the token or channel is missing. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas == null ? -2 : 0;
    }
}
