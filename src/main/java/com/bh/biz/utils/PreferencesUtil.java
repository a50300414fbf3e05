/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that reads typed values,
 * stages writes on one shared editor, and passes change events on to registered listeners.
 * getInstance must run first, because it also fills the static preferences and listener list that
 * every other method uses. Writes made through the plain setters stay pending until commit() or
 * any ...AndCommit setter runs. That commit also saves every other pending put on the same editor.
 * Listeners receive change events only between registerChangeListener and
 * unregisterChangeListener.
 */
package com.bh.biz.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.bh.biz.base.App;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class PreferencesUtil<T> implements OnSharedPreferenceChangeListener {

	/**
	 * Static singleton state, all set together on the first getInstance call.
	 */
	private static PreferencesUtil mUtil;
	private static SharedPreferences preferences;
	private static List<PreferencesListener> listeners;

	ByteArrayInputStream bais;
	private Bitmap bitmap;
	Object object;
	/**
	 * Keeps this object from being registered or unregistered with the preferences twice.
	 */
	private boolean hasRegister = false;

	private PreferencesUtil() {
	}

	/**
	 * 获取该工具类的唯一实例
	 */
	public static synchronized PreferencesUtil getInstance() {
		// The null check runs under the method's lock, so concurrent first calls still create only
		// one instance and one listener list.
		if (mUtil == null) {
			mUtil = new PreferencesUtil();
			preferences = PreferenceManager
					.getDefaultSharedPreferences(App.getApp());
			listeners = new ArrayList<PreferencesListener>();
		}
		return mUtil;
	}

	/**
	 * 注册改变监听器
	 */
	public void registerChangeListener() {
		if (!hasRegister) {
			preferences.registerOnSharedPreferenceChangeListener(this);
			hasRegister = true;
		}
	}

	/**
	 * 注销监听器
	 */
	public void unregisterChangeListener() {
		if (hasRegister) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
			hasRegister = false;
		}
	}

	/**
	 * 添加SharePreference的监听器
	 */
	public void addListener(PreferencesListener listener) {
		// A null listener is dropped. The same listener added twice is kept twice and is notified
		// twice.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * 获取preference 偏好键值对
	 */
	public String getStringValue(String key, String value) {
		return preferences.getString(key, value);
	}

	public boolean getBooleanValue(String key, boolean value) {
		return preferences.getBoolean(key, value);
	}

	public int getIntValue(String key, int value) {
		return preferences.getInt(key, value);
	}

	public float getFloatValue(String key, int value) {
		return preferences.getFloat(key, value);
	}

	public long getLongValue(String key, long value) {
		return preferences.getLong(key, value);
	}

	/**
	 * All setters share this one editor. It is created on the first write and then reused, so puts
	 * accumulate until some commit runs.
	 */
	private SharedPreferences.Editor editor = null;

	public void setIntValue(String key, int value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putInt(key, value);
	}

	public void setFloatValue(String key, float value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putFloat(key, value);
	}

	/**
	 * Commits the shared editor, so puts staged earlier by the plain setters are written in this
	 * same commit.
	 */
	public void setIntValueAndCommit(String key, int value) {
		setIntValue(key, value);
		editor.commit();
	}

	public void setFloatValueAndCommit(String key, float value) {
		setFloatValue(key, value);
		editor.commit();
	}

	public void setLongValue(String key, long value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putLong(key, value);
	}

	public void setLongValueAndCommit(String key, long value) {
		setLongValue(key, value);
		editor.commit();
	}

	public void setStringValue(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void setStringValueAndCommit(String key, String value) {
		setStringValue(key, value);
		editor.commit();
	}

	public void setBooleanValue(String key, boolean value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putBoolean(key, value);
	}

	public void setBooleanValueAndCommit(String key, boolean value) {
		setBooleanValue(key, value);
		editor.commit();
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
		}
	}

	/**
	 * 是否第一次登陆
	 * 
	 * @return true-第一次登陆 false 不是第一次
	 */
	public boolean isFirst() {
		// An absent key reads as true, so a fresh install counts as first until setFirst(false) is
		// stored.
		return getBooleanValue("isFirst", true);
	}

	public void setFirst(Boolean isFrist) {
		setBooleanValueAndCommit("isFirst", isFrist);
	}

	/**
	 * 是否登陆
	 */
	public boolean isLogin() {
		return getBooleanValue("isLogin", false);
	}

	public void setLogin(Boolean isLogin) {
		setBooleanValueAndCommit("isLogin", isLogin);
	}

	/**
	 * SharePreference发生改变监听的回调方法
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Walks the list from the end, so the listener added last is notified first.
		if (hasRegister && listeners != null) {
			for (int i = listeners.size() - 1; i >= 0; i--) {
				listeners.get(i).afterChanged(sp, key);
			}
		}
	}

	/**
	 * 发生改变的sharePreference监听接口
	 */
	public static interface PreferencesListener {
		void afterChanged(SharedPreferences sp, String key);
	}

	public void clearUserData() {
		// Starts a new editor, so puts left pending on the previous editor are not part of later
		// commits. The clear itself is written only when commit() is called.
		editor = preferences.edit();
		editor.clear();
	}

}
