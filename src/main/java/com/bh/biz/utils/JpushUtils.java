/*
 * Binds and unbinds an account with Alibaba's CloudPushService. jpushRegister fetches the service,
 * keeps it in a static field and binds the account. myCommonCallback logs the outcome.
 * jpushUnRegister returns without doing anything until jpushRegister has run at least once in the
 * process. Its unbind callback ignores both success and failure.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class JpushUtils {
	static final String DEFAULT_RES_SOUND_TYPE = "raw";
	static final String DEFAULT_RES_PATH_FREFIX = "android.resource://";
	static final String ASSIGN_NOTIFCE_SOUND = "new_order";
	static final String SETTING_NOTICE = "setting_notification";

	public static final String TAG = "";

	static CloudPushService pushService;

		
	public static void jpushRegister(Context context,
			String account) {

		// The static field shares the service with jpushUnRegister.
		pushService = PushServiceFactory.getCloudPushService();
		pushService.bindAccount(account, new myCommonCallback());

	}

	public static void jpushUnRegister() {

		if (null == pushService)
			return;

		pushService.unbindAccount(new CommonCallback() {
			@Override
			public void onSuccess(String message) {
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
			}
		});

	}

	static class myCommonCallback implements CommonCallback {

		@Override
		public void onSuccess(String message) {
			Log.i(TAG, "init cloudchannel success");
		}
		@Override
		public void onFailed(String errorCode, String errorMessage) {
			Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode
					+ " -- errorMessage:" + errorMessage);
		}
	}
}
