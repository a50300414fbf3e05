/*
 * Sets the JPush alias for this device and retries when the request times out. setAlias posts a
 * message to mHandler, and the handler calls setAliasAndTags with null tags and mAliasCallback.
 * When the callback gets 6002 (timeout) and the network is up, it posts the same message again
 * with a delay, so the cycle repeats each time another timeout comes back. The no-argument Handler
 * binds to the Looper of the constructing thread, so the instance must be created on a thread that
 * has one.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JpushAliasUtil {
	private static String TAG = "JpushAliasUtil";
	private final static int MSG_SET_ALIAS = 1001;
	private final static int MSG_SET_TAGS = 1002;
	private Context mContext;
	
	public JpushAliasUtil(Context context){
		mContext = context;
	}
	
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler "+msg.obj.toString());
                    // msg.obj always holds the alias string, both from setAlias and from the
                    // retry.
                    JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    
    
	public void setAlias(String aliasName){
		 mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, aliasName));
	}
	
	/**
	 * Code 0 logs success; 6002 schedules one retry per timeout; all other codes are only logged
	 * as errors.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success "+alias;
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetUtil.isNetworkConnected(mContext)) {
                        // 1000 * 60 = 60000 ms. The retry is dropped, not queued, when there is no
                        // network.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };
}
