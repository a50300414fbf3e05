/*
 * Builds one JSON object whose keys come from list1 in list order, each paired with its value
 * looked up in dataMap1. It logs the text and returns it; a JSONException yields an empty string.
 */
package com.obrotra.common.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class JSONUtils {

	public static String JSONData(Map<String,String> dataMap1,List<String> list1) {
		String str = "";
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			for (int i = 0; i < list1.size(); i++) {
				String key = list1.get(i);
				jsonStringer.key(key);
				jsonStringer.value(dataMap1.get(key));
			}
			jsonStringer.endObject();
			Logger.d("lss", " 封装数据为  ："+jsonStringer.toString());
			return jsonStringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

}
