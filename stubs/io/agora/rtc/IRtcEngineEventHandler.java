/*
 * Stand-in for the Agora (声网) RTC SDK's event callbacks (see RtcEngine).
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** A remote user (the host) started sending; called on an SDK thread. */
    public void onUserJoined(int uid, int elapsed) {
    }
}
