/*
 * Static session holder for the older screens. It forwards the session key and key-value storage
 * to base.App, exposes the logged-in merchant's ids (0 when no user is set), and lazily creates
 * one shared image loader and one database. syncUser rebuilds user from the "merchant" shared
 * preferences, and SESSION runs it in onActivityCreated so each new screen sees the current login
 * before it builds its views. userFromStore records whether user came from those preferences,
 * which decides whether a later sync may replace or clear it.
 */
package com.bh.biz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bh.biz.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

/**
 * 旧版本的会话：当前登录的商家 user 及其常用数据。
 * 会话密钥、getData/saveData 交给 base.App（清单中唯一的 Application），两个版本共用一处存储；
 * user 跟随当前版本登录时保存的商家（"merchant"），由旧代码自己登录设置的 user 保持不变，直到 logout()。
 */
public class App {

	public static User user;
	/** 余额等数据已变，页面回来时要重新加载 */
	public static boolean dataIsChange;
	/** 打开的营业时段数 */
	public static int openTimeCount;

	/**
	 * True only when user was built by syncUser; a user assigned directly by other code leaves it
	 * false, and syncUser then leaves that user alone.
	 */
	private static boolean userFromStore;
	private static String identify = "1";
	private static String userMoney = "0";
	private static ImageLoader imageLoader;
	private static DbUtils db;

	public static String getSessionKey() {
		return com.bh.biz.base.App.getSessionKey();
	}

	public static void setSessionKey(String key) {
		com.bh.biz.base.App.setSessionKey(key);
	}

	public static String getData(String key) {
		return com.bh.biz.base.App.getData(key);
	}

	public static void saveData(String key, String value) {
		com.bh.biz.base.App.saveData(key, value);
	}

	/**
	 * Returns 0 instead of throwing when no merchant is loaded, so request params built before
	 * login carry 0.
	 */
	public static int getMerchantId() {
		return user == null ? 0 : user.getMerchantId();
	}

	public static int getUserId() {
		return user == null ? 0 : user.getUserId();
	}

	public static int getSupplyUserType() {
		return user == null ? 0 : user.getSupplyUserType();
	}

	/** 身份："1" 商家，"2" 供应商 */
	public static String getIdentify() {
		return identify;
	}

	public static void setIdentify(String value) {
		identify = value;
	}

	public static String getUserMoney() {
		return userMoney;
	}

	public static void setUserMoney(String money) {
		userMoney = money;
	}

	public static ImageLoader getImageLoader() {
		// Uses the library's process-wide singleton and calls init only if nothing has initialized
		// it yet.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(com.bh.biz.base.App.getApp()));
			}
		}
		return imageLoader;
	}

	public static DbUtils getDb() {
		// Created on first use with the Application context from base.App, so the database handle
		// is not tied to any single Activity.
		if (db == null) {
			db = DbUtils.create(com.bh.biz.base.App.getApp());
		}
		return db;
	}

	/** 退出登录：清除旧版本的 user 和共用的会话、本地用户数据 */
	public static void logout() {
		user = null;
		// Reset together with user so the next syncUser may load a stored merchant again.
		userFromStore = false;
		com.bh.biz.base.App.logout();
	}

	/**
	 * 让 user 跟随当前版本保存的登录商家：已登录且 user 未设置（或来自上一位商家）时读入，
	 * 当前版本退出后清空；旧代码自己登录设置的 user 不动。
	 */
	public static void syncUser(Context context) {
		// A user set outside syncUser (userFromStore false) is kept as is.
		if (user != null && !userFromStore) {
			return;
		}
		Map<String, ?> saved = context.getSharedPreferences("merchant", Context.MODE_PRIVATE).getAll();
		Object id = saved.get("userId");
		// An absent or empty userId in the preferences means the newer code has logged out, so the
		// stored user is dropped.
		if (id == null || "".equals(id)) {
			user = null;
			userFromStore = false;
		} else if (user == null || !id.toString().equals(String.valueOf(user.getUserId()))) {
			JsonObject json = new JsonObject();
			// Each non-empty preference value becomes a string property; Gson still fills numeric
			// User fields from such strings, for example "42" into an int.
			for (Map.Entry<String, ?> e : saved.entrySet()) {
				if (e.getValue() != null && !"".equals(e.getValue())) {
					json.addProperty(e.getKey(), e.getValue().toString());
				}
			}
			try {
				user = new Gson().fromJson(json, User.class);
				userFromStore = true;
			} catch (JsonParseException e) {
				// With user null, getters fall back to 0 and the next syncUser tries again,
				// because the check at the top no longer returns early.
				user = null;
			}
		}
	}

	/** 由 base.App 注册：每个页面创建时先同步 user */
	public static final Application.ActivityLifecycleCallbacks SESSION = new Application.ActivityLifecycleCallbacks() {
		// Dispatched from the activity's super.onCreate, so code that runs after that call in a
		// subclass already sees the synced user.
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			syncUser(activity);
		}
		public void onActivityStarted(Activity activity) {}
		public void onActivityResumed(Activity activity) {}
		public void onActivityPaused(Activity activity) {}
		public void onActivityStopped(Activity activity) {}
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		public void onActivityDestroyed(Activity activity) {}
	};
}
