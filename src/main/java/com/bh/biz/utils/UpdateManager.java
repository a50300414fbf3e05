/*
 * Holds a Context. On each update() call it builds an XUpdate request against a fixed
 * update-description URL and starts it at once.
 */
package com.bh.biz.utils;

import android.content.Context;

import com.xuexiang.xupdate.XUpdate;

/**
 * 检查新版本：取设置页同一份更新说明，有新版本时提示升级
 */
public class UpdateManager {

	public interface onUpdateListener {
		void onUpdate();
	}

	private final Context context;
	private onUpdateListener mListener;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void setmListener(onUpdateListener listener) {
		mListener = listener;
	}

	public void update() {
		XUpdate.newBuild(context).updateUrl("https://downloads.example/apk/biz_update_log.json").update();
	}
}
