/*
 * Fetches the goods type list for an industry id and passes it to a callback, keeping only types
 * that have at least one sub-type. No request is sent, and a static list is handed back instead,
 * when that list is non-empty, the id matches the previous call and under five minutes have passed
 * since that call's request began. The callback gets null when the request fails or the reply
 * can't be parsed.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.util.Log;

import com.talletia.business.supply.bean.SupplyItemType;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SupplyItemTypeCache {
    private static List<SupplyItemType> types;
    private static long old_preType, time;
    public interface LoasTypeCallback{void itemTypeLoadedCall(List<SupplyItemType> list);}
    public static void getTypes(final long preType, BaseClient baseClient, final Context context, final LoasTypeCallback callback) {
        // 5 * 60 * 1000 is 300000 ms. time is stamped when a request starts, not when its reply
        // arrives.
        if (types != null && types.size() > 0 && old_preType == preType && (System.currentTimeMillis() - time) < 5 * 60 * 1000){
            callback.itemTypeLoadedCall(types);
            return;
        }
        // The id and timestamp are recorded before any reply, so they describe the latest request
        // even if that request fails.
        old_preType = preType;
        if(types != null) types.clear();
        time = System.currentTimeMillis();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("industryId", preType);
        params.put("longitude", "0");
        params.put("latitude", "0");
        baseClient.otherHttpRequest("http://203.0.113.10:8606/goodsController.do?getGoodsTypeList", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("zzz", (String) result);
                    List<SupplyItemType> types = new Gson().fromJson((String) result, new TypeToken<List<SupplyItemType>>() {
                    }.getType());
                    List<SupplyItemType> list = new ArrayList<>();
                    // Types with an empty sub-type list are dropped, so a reply of three types
                    // where one has no sub-types yields a list of two.
                    for (int i = 0; i < types.size(); i++) {
                        if (types.get(i).getSubItemTypes().size() > 0) list.add(types.get(i));
                    }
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
