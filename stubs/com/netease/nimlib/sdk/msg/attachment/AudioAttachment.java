/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private long duration;

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
