/*
 * Converts between Java objects and JSON text with Gson, logging any failure and returning null in
 * its place. serialize(List) runs each element through serialize(Object), reparses the text as a
 * JSONObject and joins the results into a JSONArray. deserializeList chooses between an array and
 * a single object by whether the text starts with "[", then maps each part through the matching
 * deserialize overload.
 */
package com.bh.biz.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static String TAG = "JsonUtils";
    /**
     * java对象，转换成json字符串
     *
     * @param obj
     * @return String
     */
    public static String serialize(Object obj) {
        try {
            String josnString = new Gson().toJson(obj);
            return josnString;

        } catch (Exception e) {
            Log.e(TAG, "serialize()" + e.toString());
        }
        return null;
    }

    /**
     * 将List<Object>类型的集合转成json
     *
     * @param list
     * @return
     */
    public static String serialize(List list) {
        try {
            List<JSONObject> jsonList = new ArrayList<JSONObject>();
            for (int i = 0; i < list.size(); i++) {
                // list is a raw List, so list.get returns Object and this calls serialize(Object),
                // not this method again. Each element must serialize to a JSON object: in a list
                // of strings, the first element's text "\"x\"" fails in the JSONObject constructor
                // and the whole call returns null.
                String temp = JsonUtils.serialize(list.get(i));
                JSONObject jo = new JSONObject(temp);
                jsonList.add(jo);
            }
            return new JSONArray(jsonList).toString();
        } catch (Exception e) {
            Log.e(TAG, "serialize()..." + e.toString());
        }
        return null;
    }

    /**
     * json字符串转换成java对象
     *
     * @param json
     * @param classtype
     * @return json字符串转换成java对象
     */
    public static <T> T deserialize(String json, Class<T> classtype) {
        Gson gs = new Gson();
        try {
            T oo = gs.fromJson(json, classtype);
            return oo;
        } catch (Exception ex) {
            Log.e("deserialize()", ex.toString());
        }
        return null;
    }

    /**
     * Same as the Class overload, but takes a full Type, such as one from a TypeToken, so generic
     * parameters are kept; T is inferred from the caller without a check.
     */
    public static <T> T deserialize(String json, Type type) {
        Gson gs = new Gson();
        try {
            T oo = gs.fromJson(json, type);
            return oo;
        } catch (Exception ex) {
            Log.e("deserialize()", ex.toString());
        }
        return null;
    }
    /**
     * 将json格式转换成list对象，并准备设置数据到list当中
     */
    public static <T> List<T> deserializeList(String jsonData, Class<T> classtype) {
        try {
            List<T> dataset = new ArrayList<T>();
            // Matches only when the very first character is "[", so text with leading whitespace
            // takes the single-object branch. A null jsonData throws in matcher and ends in the
            // catch with a null return.
            Pattern pattern = Pattern.compile("^\\[");
            Matcher matcher = pattern.matcher(jsonData);
            if (matcher.find()) {
                JSONArray array = new JSONArray(jsonData);
                for (int i = 0; i < array.length(); i++) {
                    // Every array element must be a JSON object; a number or string element
                    // throws, and the whole result becomes null. An element Gson fails to map is
                    // added as null, while the single-object branch below skips a null model.
                    JSONObject object = array.getJSONObject(i);
                    T model = deserialize(object.toString(), classtype);
                    dataset.add(model);
                }
            } else {
                T model = deserialize(jsonData, classtype);
                if (model != null) {
                    dataset.add(model);
                }
            }
            return dataset;
        } catch (Exception e) {
            Log.e(TAG, "deserializeList()" + e.toString());
        }
        return null;
    }
    /**
     * Same steps as the Class overload, with deserialize(String, Type) applied to each element.
     */
    public static <T> List<T> deserializeList(String jsonData, Type type) {
        try {
            List<T> dataset = new ArrayList<T>();
            Pattern pattern = Pattern.compile("^\\[");
            Matcher matcher = pattern.matcher(jsonData);
            if (matcher.find()) {
                JSONArray array = new JSONArray(jsonData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    T model = deserialize(object.toString(), type);
                    dataset.add(model);
                }
            } else {
                T model = deserialize(jsonData, type);
                if (model != null) {
                    dataset.add(model);
                }
            }
            return dataset;
        } catch (Exception e) {
            Log.e(TAG, "deserializeList()" + e.toString());
        }
        return null;
    }
}
