/*
 * Parses server response strings with org.json and maps chosen parts to typed values with Gson
 * through a TypeToken. It supports several shapes: a root "arrayAjaxJson" string holding JSON
 * whose named key has an "obj" array; root-level "obj" or "body" arrays; and root scalars such as
 * "code", "stateCode", "success" and "sessionkey". The private helpers return either a whole array
 * or its first element as text, or the literal "[]" when the array is empty, which several public
 * methods turn into null. Lookups through get, getString or getJSONArray throw JSONException on a
 * missing key, while optString-based methods read a missing key as "".
 */
package com.bh.biz.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON工具类
 */

public class JsonUtil {

	public static final String TAG = "JsonUtil";

	/**
	 * 获取Json当中的某个节点JSON值
	 *
	 * @param oneMap
	 * @param keyOne
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getObj(String oneMap, String keyOne, TypeToken<T> typeToken) throws JSONException {
		// Unwraps two levels. The "arrayAjaxJson" value is parsed again as its own object, and
		// keyOne must name an object whose "obj" array holds the data. Only the first element is
		// mapped: {"arrayAjaxJson":"{\"user\":{\"obj\":[{\"id\":1}]}}"} with keyOne "user" yields
		// T built from {"id":1}.
		JSONObject o = new JSONObject(getArrayAjaxJson(oneMap));
		Gson gson = new Gson();
		String listOneMap = getOneObj(o, keyOne);
		// An empty "obj" array arrives from getOneObj as "[]" and is returned as null rather than
		// passed to Gson.
		if (listOneMap.equals("[]")) {
			return null;
		} else {
			return gson.fromJson(listOneMap, typeToken.getType());
		}
	}

	public static <T> T getObj(JSONObject object, String key, TypeToken<T> typeToken) throws JSONException {
		// optString yields "" when key is absent; otherwise the text under key is mapped as it
		// stands.
		return new Gson().fromJson(object.optString(key), typeToken.getType());
	}

	/**
	 * 获取Json当中的一个JSON值
	 *
	 * @param oneMap
	 * @return
	 * @throws org.json.JSONException
	 */
	public static String getOneValue(String oneMap, String keyOne) throws JSONException {
		JSONObject o = new JSONObject(getArrayAjaxJson(oneMap));
		String listOneMap = getOneObj(o, keyOne);
		// With an empty "obj" array, "[]" reaches the JSONObject constructor and a JSONException
		// is thrown. A first element with no keys makes it.next() throw NoSuchElementException.
		// Otherwise the result is the value of whichever key the iterator yields first.
		JSONObject object = new JSONObject(listOneMap);
		Iterator<String> it = object.keys();
		return object.getString(it.next());
	}

	/**
	 * 获取Json当中的一个JSON值
	 *
	 * @param oneMap
	 * @return
	 * @throws org.json.JSONException
	 */
	public static Map<String, Object> getValues(String oneMap, String keyOne) throws JSONException {
		// Copies every key of the first "obj" element under keyOne into the map, with each value
		// stored as the String from getString.
		Map<String, Object> maps = new HashMap<String, Object>();
		JSONObject o = new JSONObject(getArrayAjaxJson(oneMap));
		String listOneMap = getOneObj(o, keyOne);
		JSONObject object = new JSONObject(listOneMap);
		Iterator<String> it = object.keys();
		String key = null;
		while (it.hasNext()) {
			key = it.next();
			maps.put(key, object.getString(key));
		}
		return maps;
	}

	/**
	 * 获取Json的root节点当中的一个JSON值
	 *
	 * @param oneMap
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, Object> getRootValues(String oneMap) throws JSONException {
		// Reads the root "obj" array directly, with no "arrayAjaxJson" wrapper, and collects the
		// keys of its first element.
		Map<String, Object> maps = new HashMap<String, Object>();
		JSONObject o = new JSONObject(oneMap);
		JSONArray a = o.getJSONArray("obj");
		JSONObject object = new JSONObject(a.getString(0).toString());
		Iterator<String> it = object.keys();
		while (it.hasNext()) {
			String key = it.next().toString();
			// The trimmed copy only decides whether an empty value is logged; the map gets a
			// fresh, untrimmed lookup of the same key.
			String value = a.getJSONObject(0).getString(key);
			value = value.trim();
			if (value == null || "".equals(value)) {
				Log.e(TAG, value);
			}
			maps.put(key, a.getJSONObject(0).getString(key));
		}
		return maps;
	}

	/**
	 * 字符串转换成JSON,并添加到Gson集合当中
	 *
	 * @param oneMap
	 * @param generate
	 * @return
	 */
	public static <T> T getList(String oneMap, String generate, TypeToken<T> typeToken) throws JSONException {
		// With generate set, only the text under that key is mapped ("" if absent); with generate
		// null, the whole string is mapped. getList1 and getBodyList follow the same steps.
		if (generate != null) {
			JSONObject o = new JSONObject(oneMap);
			oneMap = o.optString(generate);
		}
		Gson gson = new Gson();
		return gson.fromJson(oneMap, typeToken.getType());
	}

	/**
	 * 字符串转换成JSON,并添加到Gson集合当中
	 *
	 * @param arrayAjaxJson
	 * @return
	 */
	public static <T> T getList1(String arrayAjaxJson, String generate, TypeToken<T> typeToken) throws JSONException {
		if (generate != null) {
			JSONObject o = new JSONObject(arrayAjaxJson);
			arrayAjaxJson = o.optString(generate);
		}
		Gson gson = new Gson();
		return gson.fromJson(arrayAjaxJson, typeToken.getType());
	}

	/**
	 * 获取Java请求的结果码
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws org.json.JSONException
	 */
	public static String getCode(String arrayAjaxJson) throws JSONException {
		// The root "code" value goes through toString, so a number 200 becomes "200"; a missing
		// key throws JSONException.
		return getRootValueByAction(arrayAjaxJson, "code").toString();
	}

	/**
	 * 获取Java请求的结果码
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws org.json.JSONException
	 */
	public static String getStateCode(String arrayAjaxJson) throws JSONException {
		return getRootValueByAction(arrayAjaxJson, "stateCode").toString();
	}

	/**
	 * 获取Json的root节点当中的一个JSON值
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootObj(String arrayAjaxJson, TypeToken<T> typeToken) throws JSONException {
		JSONObject o = new JSONObject(arrayAjaxJson);
		// Maps only the first element of the root "obj" array; an empty array gives null.
		String listOneMap = getRootObjArray(o);
		if (listOneMap.equals("[]")) {
			return null;
		} else {
			Gson gson = new Gson();
			return gson.fromJson(listOneMap, typeToken.getType());
		}
	}

	/**
	 * 获取Json的root节点List中的值
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws org.json.JSONException
	 */
	public static <T> T getRootList(String arrayAjaxJson, TypeToken<T> typeToken) throws JSONException {
		// Unlike getRootObj, this maps the whole "obj" value and passes an empty array to Gson
		// instead of returning null.
		String oneMap = getRootValueByAction(arrayAjaxJson, "obj").toString();
		Gson gson = new Gson();
		return gson.fromJson(oneMap, typeToken.getType());
	}

	/**
	 * 获取Json的root节点中指定key的值
	 *
	 * @param arrayAjaxJson
	 * @param key
	 * @return
	 * @throws org.json.JSONException
	 */
	public static <T> T getRootList(String arrayAjaxJson, String key, TypeToken<T> typeToken) throws JSONException {
		JSONObject o = new JSONObject(arrayAjaxJson);
		Gson gson = new Gson();
		return gson.fromJson(o.optString(key), typeToken.getType());
	}

	/**
	 * 获取Java请求的结果码
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws org.json.JSONException
	 */
	public static boolean isSuccess(String arrayAjaxJson) throws JSONException {
		// The cast unboxes a Boolean, so a "success" value that is a JSON string such as "true"
		// throws ClassCastException.
		return (boolean) getRootValueByAction(arrayAjaxJson, "success");
	}

	/**
	 * 获取Json的root节点body数组
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootBodyList(String arrayAjaxJson, TypeToken<T> typeToken) throws JSONException {
		JSONObject o = new JSONObject(arrayAjaxJson);
		// Maps the whole root "body" array, returning null when it is empty.
		String list = getRootBodyListArray(o);
		if (list.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(list, typeToken.getType());
	}

	/**
	 * 获取Json当中body数组，为空时返回"[]"
	 *
	 * @param o
	 * @return
	 * @throws JSONException
	 */
	private static String getRootBodyListArray(JSONObject o) throws JSONException {
		JSONArray a = o.getJSONArray("body");
		// Logs the full array text and its length on every call.
		Log.e("obj", a.toString() + "length:" + a.length());
		if (a.length() > 0) {
			return a.toString();
		} else {
			return "[]";
		}
	}

	/**
	 * 获取Json的root节点body当中的一个JSON值
	 *
	 * @param arrayAjaxJson
	 * @return
	 * @throws JSONException
	 */
	public static <T> T getRootBody(String arrayAjaxJson, TypeToken<T> typeToken) throws JSONException {
		JSONObject o = new JSONObject(arrayAjaxJson);
		// Maps only the first element of the root "body" array; an empty array gives null.
		String listOneMap = getRootBodyArray(o);
		if (listOneMap.equals("[]")) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(listOneMap, typeToken.getType());
	}

	public static <T> T getBodyList(String json1, String key, TypeToken<T> typeToken) throws JSONException {
		if (key != null) {
			JSONObject o = new JSONObject(json1);
			json1 = o.optString(key);
		}
		Gson gson = new Gson();
		return gson.fromJson(json1, typeToken.getType());
	}

	/**
	 * 获取Json的root节点身份验证码值
	 *
	 * @param oneMap
	 * @return
	 * @throws JSONException
	 */
	public static String getSessionKey(String oneMap) throws JSONException {
		JSONObject jsonObject = new JSONObject(oneMap);
		// The key is lowercase "sessionkey", and getString throws JSONException if it is missing.
		return jsonObject.getString("sessionkey");
	}

	/**
	 * 获取Json的root节点当中的一个JSON值
	 *
	 * @param json
	 * @return
	 * @throws org.json.JSONException
	 */
	public static Object getRootValueByAction(String json, String keyname) throws JSONException {
		JSONObject object = new JSONObject(json);
		// Returns the value as org.json holds it, for example a Boolean, Integer, String,
		// JSONObject or JSONArray, so callers convert it with toString or a cast.
		return object.get(keyname);
	}

	/**
	 * 获取arrayAjaxJson节点的字符串
	 *
	 * @param str
	 * @return
	 */
	private static String getArrayAjaxJson(String str) throws JSONException {
		JSONObject o = new JSONObject(str);
		// The value is JSON text stored as a string, which the callers parse a second time.
		return o.getString("arrayAjaxJson");
	}

	/**
	 * 获取Json当中的某个JSON值返回JSON.toString()
	 *
	 * @param o
	 * @param str
	 * @return
	 * @throws JSONException
	 */
	private static String getObj(JSONObject o, String str) throws JSONException {
		// Returns the whole "obj" array text of the object under str, or "[]" when it has no
		// elements.
		JSONArray a = o.getJSONObject(str).getJSONArray("obj");
		if (a.length() > 0) {
			return a.toString();
		} else {
			return "[]";
		}
	}

	/**
	 * 获取Json当中的某个JSON值返回其一个JSONArray的第一个对象
	 *
	 * @param o
	 * @param str
	 * @return
	 * @throws JSONException
	 */
	private static String getOneObj(JSONObject o, String str) throws JSONException {
		JSONArray a = o.getJSONObject(str).getJSONArray("obj");
		if (a.length() > 0) {
			return a.get(0).toString();
		} else {
			return "[]";
		}
	}

	/**
	 * 获取Json当中的某个JSON值返回其一个JSONArray的第一个对象
	 *
	 * @param o
	 * @return
	 * @throws JSONException
	 */
	private static String getRootBodyArray(JSONObject o) throws JSONException {
		JSONArray a = o.getJSONArray("body");
		if (a.length() > 0) {
			return a.get(0).toString();
		} else {
			return "[]";
		}
	}

	/**
	 * 获取Json当中的某个JSON值返回其一个JSONArray的第一个对象
	 *
	 * @param o
	 * @return
	 * @throws JSONException
	 */
	private static String getRootObjArray(JSONObject o) throws JSONException {
		JSONArray a = o.getJSONArray("obj");
		if (a.length() > 0) {
			return a.get(0).toString();
		} else {
			return "[]";
		}
	}

	public static <T> T getCustomObj(String jsonStr, TypeToken<T> typeToken) throws Exception {
		// getCustomObj maps the whole root "obj" value and getCustomObj1 the root "body" value,
		// with no empty-array check.
		jsonStr = getArrayAjaxJsonToString(jsonStr, "obj");
		jsonStr.length();
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, typeToken.getType());
	}

	public static <T> T getCustomObj1(String jsonStr, TypeToken<T> typeToken) throws Exception {
		jsonStr = getArrayAjaxJsonToString(jsonStr, "body");
		jsonStr.length();
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, typeToken.getType());
	}

	/**
	 * 获取JSON中指定key对应值的字符串
	 *
	 * @param arrayAjaxJson
	 * @return
	 */
	public static String getArrayAjaxJsonToString(String arrayAjaxJson, String key) throws Exception {
		Map<String, Object> map = getMapForJson(arrayAjaxJson);
		// If getMapForJson returned null for unparsable input, map.get throws
		// NullPointerException, and an absent key makes toString throw one. A JSONObject or
		// JSONArray value turns back into JSON text here, which is what Gson then parses.
		return map.get(key).toString();
	}

	/**
	 * 解析json字符串为java中Map形式
	 *
	 * @param jsonStr json字符串
	 * @return Map<String, Object>中存放JSON字符串对应的key-value
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) throws Exception {
		try {
			// Any parsing failure is printed and turned into a null return, though the method
			// declares Exception. Values keep their org.json types, so nested data stays as
			// JSONObject or JSONArray.
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			Object value;
			Map<String, Object> valueMap = new HashMap<String, Object>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.get(key);
				valueMap.put(key, value);
			}
			return valueMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
