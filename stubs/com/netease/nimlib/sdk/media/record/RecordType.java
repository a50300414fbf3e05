/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR, AAC
}
