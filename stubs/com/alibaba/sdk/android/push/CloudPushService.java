/*
 * Stand-in for the Aliyun mobile push SDK's service (com.alibaba.sdk.android.push.CloudPushService):
 * keeps, on this machine, the account the device is bound to and the notification sound; it
 * contacts no push server, so no notice ever arrives.
 */
package com.alibaba.sdk.android.push;

public class CloudPushService {

    private String account;
    private String soundPath;

    public synchronized void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.isEmpty()) {
            callback.onFailed("ACCOUNT_EMPTY", "account is empty");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public synchronized void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("");
    }

    /** The account the device is bound to, null when none. */
    public synchronized String getAccount() {
        return account;
    }

    public synchronized void setNotificationSoundFilePath(String path) {
        soundPath = path;
    }
}
