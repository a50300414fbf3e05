package com.bh.biz.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * GSON辅助工具。
 */
public class GsonUtil {
    /**
     * Gson 的builder对象。
     */
    static final GsonBuilder GSON_BUILDER = new GsonBuilder();

    static {
        // Runs once before any conversion, so every Gson built below reads and writes dates in
        // this pattern.
        GSON_BUILDER.setDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 输出自己生成的Json字符串。
     *
     * @param src
     *            bean
     */
    public static String toJson(Object src) {
        // A new Gson is created on every call from the shared builder, so builder settings apply
        // to each conversion.
        String json = GSON_BUILDER.create().toJson(src);
        return json;
    }

    /**
     * 将传入的json字符串转换成对象。
     *
     * @param json
     *            传入的json字符串
     * @param clazz
     *            想要转换成的对象，如 Object.class
     * @return 返回某一对象，可以通过泛型来对应任意bean
     * @throws JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> clazz)
            throws JsonSyntaxException {
        // Malformed JSON throws JsonSyntaxException; null input returns null.
        return GSON_BUILDER.create().fromJson(json, clazz);
    }

    /**
     * 将传入的json字符串转换成对象。
     *
     * @param json
     *            传入的json字符串
     * @param type
     *            想要转换成的对象类型
     * @return 返回某一对象，可以通过泛型来对应任意bean
     * @throws JsonSyntaxException
     */
    public static <T> T fromJson(String json, Type type)
            throws JsonSyntaxException {
        // Use this overload for generic types such as lists, which a Class cannot carry.
        return GSON_BUILDER.create().fromJson(json, type);
    }
}
