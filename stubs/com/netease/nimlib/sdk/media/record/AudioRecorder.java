/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

/** A recorder without a microphone: every recording fails. */
public class AudioRecorder {
    private final IAudioRecordCallback callback;

    public AudioRecorder(Context context, RecordType type, int maxDuration, IAudioRecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        callback.onRecordFail();
    }

    public void completeRecord(boolean cancel) {
        if (cancel) {
            callback.onRecordCancel();
        }
    }

    public void handleEndRecord(boolean send, int duration) {
        completeRecord(!send);
    }

    public void destroyAudioRecorder() {
    }
}
