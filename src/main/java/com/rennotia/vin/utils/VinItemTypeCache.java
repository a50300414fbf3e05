/*
 * Fetches the part categories for a VIN and keeps the last result in static fields. getTypes
 * answers from this cache when it is non-empty, the VIN matches and less than five minutes have
 * passed since that request started. Otherwise it clears the cache and posts a new request. It
 * keeps only categories with a non-empty items list, stores them and passes them to the callback.
 * On any failure the callback gets null.
 */
package com.rennotia.vin.utils;

import android.content.Context;

import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.rennotia.vin.bean.VinItemBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 VIN 码取配件分类（一级带二级），5 分钟内同一 VIN 用缓存
 */
public class VinItemTypeCache {
    private static List<VinItemBean> types;
    private static String old_preType;
    private static long time;
    public interface LoasTypeCallback{void itemTypeLoadedCall(List<VinItemBean> list);}
    public static void getTypes(final String preType, BaseClient baseClient, final Context context, final LoasTypeCallback callback) {
        // A second call with the same VIN three minutes later reuses the list; at six minutes, or
        // with another VIN, a new request is sent. A null preType always sends a request.
        if (types != null && types.size() > 0 && preType != null && preType.equals(old_preType) && (System.currentTimeMillis() - time) < 5 * 60 * 1000){
            callback.itemTypeLoadedCall(types);
            return;
        }
        old_preType = preType;
        // Cleared before the request, so a call that arrives while this one is pending finds no
        // cache and requests again.
        types = null;
        // The age is counted from when the request is sent, not from when the reply arrives.
        time = System.currentTimeMillis();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("vin", preType);
        baseClient.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getSearchPartItemsByVin", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The top-level "obj" value is parsed again as JSON, and its "cats" value
                    // holds the category array.
                    String cats = new JSONObject(new JSONObject((String) result).getString("obj")).getString("cats");
                    List<VinItemBean> all = new Gson().fromJson(cats, new TypeToken<List<VinItemBean>>() {
                    }.getType());
                    List<VinItemBean> list = new ArrayList<>();
                    for (VinItemBean item : all) {
                        // Categories without sub-items are dropped from the result.
                        if (item.getItems() != null && item.getItems().size() > 0) list.add(item);
                    }
                    // Stored only on success, so after a failure types stays null and the next
                    // call fetches again.
                    types = list;
                    callback.itemTypeLoadedCall(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(context, "获取商品类型列表失败，数据异常");
                    callback.itemTypeLoadedCall(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showDebug(context, "获取商品类型列表失败，服务器异常");
                callback.itemTypeLoadedCall(null);
            }
        });
    }
}
