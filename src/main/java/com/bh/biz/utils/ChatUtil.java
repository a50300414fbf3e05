/*
 * Wraps the Hyphenate EMClient chat SDK. init configures and starts the client, and the other
 * methods work through EMClient.getInstance() afterwards. createAccount registers a user id and
 * falls back to login when the server reports that the user exists. A successful login loads
 * groups and conversations, sets isLogin and pushes the nickname. logout clears the flag.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 聊天初始化
 */
public class ChatUtil {
    /**
     * The one constant password used for every account, both when registering and when logging in.
     */
    public final static String PASSWORD = "CHAT_PASSWORD_PLACEHOLDER";
    /**
     * Set true only by a successful login callback or by setLogin, and set false by logout.
     */
    public static boolean isLogin;

    /**
     * 初始化聊天
     */
    public static void init(Context context) {
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        //设置自动发送多媒体消息到服务器
        options.setAutoTransferMessageAttachments(true);
        //设置自动下载缩略图
        options.setAutoDownloadThumbnail(true);
        EMClient.getInstance().init(context, options);
        // Debug mode is always turned on here.
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * 在服务器注册环信ID，账户已存在时登录环信服务器
     *
     * @param uid      环信ID
     * @param nickName 用户昵称
     */
    public static void createAccount(String uid, String nickName) {
        try {
            // Synchronous call, so it blocks the calling thread until the server answers.
            EMClient.getInstance().createAccount(uid, PASSWORD);//同步方法
        } catch (HyphenateException e) {
            e.printStackTrace();
            // Only this exact error message leads to login. Any other failure only prints the
            // stack trace.
            if ("User already exist".equals(e.getMessage())) {
                Log.d("chat", "账户已注册，无需再注册，开始登录！");
                login(uid, nickName);
            }
        }
    }


    /**
     * 登录聊天服务器，成功后设置昵称
     *
     * @param uid      环信ID
     * @param nickName 用户昵称
     */
    public static void login(String uid, String nickName) {
        // Runs asynchronously, so the result arrives in the callbacks below, not on return.
        EMClient.getInstance().login(uid, PASSWORD, new EMCallBack() {

            @Override
            public void onSuccess() {
                // 加载所有群组和会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("chat", "登录聊天服务器成功！");
                isLogin = true;
                // The nickname is sent only after login succeeds.
                updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, nickName);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("chat", "登录聊天服务器失败" + code + "  " + message);
                // Being already logged in is only logged here; isLogin is not changed in this
                // branch.
                if (code == 200 && "Same User is already login".equals(message)) {
                    Log.d("chat", "处于登录状态");
                }

            }
        });

    }

    /**
     * 根据属性键修改自己的用户属性
     */
    public static void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType attributeKey, String attributeValue) {
        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(attributeKey, attributeValue, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                Log.d("chat", "修改昵称成功" + value);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.d("chat", "修改昵称失败" + error + "  " + errorMsg);
            }
        });
    }

    /**
     * 退出聊天服务器
     */
    public static void logout() {
        // Logs out of the chat server, then clears the flag.
        EMClient.getInstance().logout(true);
        isLogin = false;
    }

    public static void setLogin(boolean isLogin) {
        ChatUtil.isLogin = isLogin;
    }
}
