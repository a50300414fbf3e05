/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's client (com.hyphenate.chat.EMClient): the SDK
 * ships native libraries that can't load on a JVM. This one keeps, in memory, the accounts
 * registered (id and password), the account logged in and the users' attributes; it contacts
 * no server. Callbacks run on the caller's thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    /** Registered accounts: id -> password. */
    private final Map<String, String> accounts = new HashMap<String, String>();
    /** Attributes of each account (nickname ...). */
    private final Map<String, Map<EMUserInfo.EMUserInfoType, String>> userInfos = new HashMap<String, Map<EMUserInfo.EMUserInfoType, String>>();
    private EMOptions options;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Registers an account (blocking in the SDK); an existing id is refused with "User already exist".
     */
    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (options == null) {
            throw new HyphenateException(1, "SDK not initialized");
        }
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new HyphenateException(101, "Username or password is empty");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(203, "User already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callBack) {
        int code;
        String error;
        synchronized (this) {
            if (options == null) {
                code = 1;
                error = "SDK not initialized";
            } else if (!accounts.containsKey(username)) {
                code = 204;
                error = "User not found";
            } else if (!accounts.get(username).equals(password)) {
                code = 202;
                error = "Invalid password";
            } else if (username.equals(currentUser)) {
                code = 200;
                error = "Same User is already login";
            } else {
                currentUser = username;
                code = 0;
                error = null;
            }
        }
        if (code == 0) {
            callBack.onSuccess();
        } else {
            callBack.onError(code, error);
        }
    }

    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    /** The groups of the logged-in account; the app uses none. */
    public static class EMGroupManager {
        public void loadAllGroups() {
        }
    }

    /** The conversations of the logged-in account; none are kept on this machine. */
    public static class EMChatManager {
        public void loadAllConversations() {
        }
    }

    /** Attributes of the logged-in account. */
    public class EMUserInfoManager {
        public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType type, String value, EMValueCallBack<String> callBack) {
            String user;
            synchronized (EMClient.this) {
                user = currentUser;
            }
            if (user == null) {
                callBack.onError(201, "User is not login");
                return;
            }
            synchronized (EMClient.this) {
                Map<EMUserInfo.EMUserInfoType, String> info = userInfos.get(user);
                if (info == null) {
                    info = new HashMap<EMUserInfo.EMUserInfoType, String>();
                    userInfos.put(user, info);
                }
                info.put(type, value);
            }
            callBack.onSuccess(value);
        }
    }
}
