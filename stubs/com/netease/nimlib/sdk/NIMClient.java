/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client of the stand-in. Signing in needs an account and a token (no server is asked).
 * Messages sent by the signed-in account are kept in memory, per session, and come back when the
 * conversation's history is queried. Callbacks are posted to the main looper.
 */
public final class NIMClient {

    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static final Map<String, List<IMMessage>> SESSIONS = new HashMap<String, List<IMMessage>>();

    private NIMClient() {
    }

    public static StatusCode getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == AuthService.class) {
            return (T) new AuthService() {
                public InvocationFuture<LoginInfo> login(LoginInfo info) {
                    boolean ok = info.getAccount() != null && !info.getAccount().isEmpty()
                            && info.getToken() != null && !info.getToken().isEmpty();
                    if (ok) {
                        account = info.getAccount();
                        status = StatusCode.LOGINED;
                    }
                    return later(ok ? 200 : 302, info);
                }

                public void logout() {
                    account = null;
                    status = StatusCode.UNLOGIN;
                }
            };
        }
        if (type == MsgService.class) {
            return (T) new MsgService() {
                public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
                    if (status != StatusCode.LOGINED) {
                        return later(1000, null);
                    }
                    List<IMMessage> list = SESSIONS.get(message.getSessionId());
                    if (list == null) {
                        list = new ArrayList<IMMessage>();
                        SESSIONS.put(message.getSessionId(), list);
                    }
                    list.add(message);
                    return later(200, null);
                }

                public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
                }

                public void clearUnreadCount(String sessionId, SessionTypeEnum type) {
                }

                public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
                    List<IMMessage> out = new ArrayList<IMMessage>();
                    List<IMMessage> list = SESSIONS.get(anchor.getSessionId());
                    if (list != null) {
                        for (IMMessage m : list) {
                            boolean older = m.getTime() <= anchor.getTime();
                            if (direction == QueryDirectionEnum.QUERY_OLD ? older : !older) {
                                out.add(m);
                            }
                        }
                    }
                    if (out.size() > limit) {
                        out = direction == QueryDirectionEnum.QUERY_OLD ? out.subList(out.size() - limit, out.size()) : out.subList(0, limit);
                    }
                    return later(status == StatusCode.LOGINED ? 200 : 1000, new ArrayList<IMMessage>(out));
                }
            };
        }
        if (type == MsgServiceObserve.class) {
            // Nobody else is signed in to the stand-in, so no message ever comes in.
            return (T) new MsgServiceObserve() {
                public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
                }
            };
        }
        if (type == UserService.class) {
            // No user profiles are kept: every lookup finds none.
            return (T) new UserService() {
                public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
                    return later(200, new ArrayList<NimUserInfo>());
                }
            };
        }
        throw new IllegalArgumentException("no such service: " + type);
    }

    /** The signed-in account, or null. */
    public static String getAccount() {
        return account;
    }

    /** A future whose callback gets the result on the main looper (code 200 = success). */
    static <T> InvocationFuture<T> later(final int code, final T result) {
        return new InvocationFuture<T>() {
            public void setCallback(final RequestCallback<T> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (callback instanceof RequestCallbackWrapper) {
                            ((RequestCallbackWrapper<T>) callback).onResult(code, result, null);
                        } else if (code == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
            }
        };
    }
}
