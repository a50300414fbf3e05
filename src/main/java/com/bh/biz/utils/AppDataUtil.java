/*
 * Converts the value to JSON with Gson and stores it under the key through App; a null value is
 * stored as null.
 */
package com.bh.biz.utils;

import com.bh.biz.App;
import com.google.gson.Gson;

/**
 * 把对象（如登录的商家 user）按键存进应用的本地数据，下次启动可以读回
 */
public class AppDataUtil {

	public static void saveData(String key, Object value) throws Exception {
		App.saveData(key, value == null ? null : new Gson().toJson(value));
	}
}
