/*
 * Application subclass that keeps static access to itself, an in-memory session key and a private
 * preferences store. onCreate sets the static instance and prepares the legacy session and image
 * loader; init() must come later, after user consent, because it reads that instance to start chat
 * and create the location service.
 */
package com.bh.biz.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bh.biz.service.LocationService;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.UserUtil;

/**
 * 应用入口：保存会话密钥和本地数据；第三方SDK在用户同意协议后由 init() 启动
 */
public class App extends Application {

	private static App app;
	private static String sessionKey;
	// 百度定位服务，init() 时创建
	public static LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// 旧版本页面的会话（com.bh.biz.App.user）跟随当前登录的商家
		registerActivityLifecycleCallbacks(com.bh.biz.App.SESSION);
		// 旧版本页面直接用 ImageLoader.getInstance()，启动时先初始化
		com.bh.biz.App.getImageLoader();
	}

	public static Context getApp() {
		return app;
	}

	/**
	 * 用户同意隐私协议后初始化第三方SDK
	 */
	public static void init() {
		ChatUtil.init(app);
		locationService = new LocationService(app);
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	public static void setSessionKey(String key) {
		sessionKey = key;
	}

	private static SharedPreferences data() {
		return app.getSharedPreferences("app_data", Context.MODE_PRIVATE);
	}

	public static String getData(String key) {
		// A missing key reads as the empty string, never null.
		return data().getString(key, "");
	}

	public static void saveData(String key, String value) {
		// apply writes to disk in the background, but getData sees the new value right away.
		data().edit().putString(key, value).apply();
	}

	/**
	 * 退出登录：清除会话和本地保存的用户信息
	 */
	public static void logout() {
		sessionKey = null;
		UserUtil.clearUserData(app);
	}
}
