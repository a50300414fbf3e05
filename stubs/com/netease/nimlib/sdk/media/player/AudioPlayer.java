/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;

/** A player without a sound device: playing reports an error. */
public class AudioPlayer {
    private final OnPlayListener listener;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.listener = listener;
    }

    public void start(int streamType) {
        listener.onError("no audio device");
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }
}
