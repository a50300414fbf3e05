/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
