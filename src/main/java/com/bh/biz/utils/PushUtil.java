/*
 * Binds the device to an account on the cloud push service, and sets a bundled raw sound as the
 * notification sound when that resource exists. pushRegister stores the service in a static field
 * so unRegister can unbind it later. unRegister does nothing before the first pushRegister. Both
 * operations report through the same callback, which only logs the outcome.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class PushUtil {

    /**
     * 日志标签
     */
    public static final String TAG = "";
    //设置的声音的目录
    static final String DEFAULT_RES_PATH_FREFIX = "android.resource://";
    //设置声音的类型
    static final String DEFAULT_RES_SOUND_TYPE = "raw";
    //设置显示用的字符串
    static final String SETTING_NOTICE = "setting_notification";
    //设置 指定的声音文件
    static final String ASSIGN_NOTIFCE_SOUND = "new_order";

    static CloudPushService pushService;

    public static void pushRegister(Context context, String account) {
        // 保存 push，便于监听 退出时，可以解绑
        pushService = PushServiceFactory.getCloudPushService();
        //获取资源的id
        int id = context.getResources().getIdentifier(ASSIGN_NOTIFCE_SOUND, DEFAULT_RES_SOUND_TYPE, context.getPackageName());
        if (id != 0) {
            // Builds a resource URI from the prefix, the package name, a slash and the numeric
            // resource id.
            String path = DEFAULT_RES_PATH_FREFIX + context.getPackageName() + "/" + id;
            pushService.setNotificationSoundFilePath(path);
            Log.i(SETTING_NOTICE, "Set notification sound res id to " + "R.raw." + ASSIGN_NOTIFCE_SOUND);
        } else {
            Log.e(SETTING_NOTICE, "Set notification sound path error, R.raw." + ASSIGN_NOTIFCE_SOUND + " not found.");
        }
        // The account is bound whether or not the sound resource was found.
        pushService.bindAccount(account, new MyCommonCallback());


    }

    //解绑
    public static void unRegister() {
        if (pushService == null) {
            return;
        }
        pushService.unbindAccount(new MyCommonCallback());
    }

    /**
     * 绑定推送
     */
    static class MyCommonCallback implements CommonCallback {

        @Override
        public void onSuccess(String response) {
            Log.i(TAG, "init cloudchannel success");


        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);

        }
    }


}
