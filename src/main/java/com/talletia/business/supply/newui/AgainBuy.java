/*
 * Reorders a past order. run sends the order id and the current user id to the buyAgain service;
 * on a success code, it replaces the shared ShopCart contents with the returned items and opens
 * the cart screen. Each item is added only if the response gives it a quantity and it has stock.
 * Any stock shortfall is passed on through the static SupplyCartFragment.show_focus_info flag. The
 * reply arrives on the Response callback, so run returns before any cart change.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.App;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONObject;

public class AgainBuy {

    private String orderId;
    private BaseClient client;
    private Context context;

    public AgainBuy(Context context,String orderId) {
        this.orderId = orderId;
        this.context = context;
        this.client = new BaseClient();
    }

    public void run(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("userId", App.getUserId());
        this.client.otherHttpRequest("http://203.0.113.10:8605/" +
                "supplychainOrderOpenApiController/buyAgain?", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try{
                    Log.e("cqjf","--------------- > "+o);
                    JSONObject json = new JSONObject((String) o);
                    // A non-zero code shows the server's msg in a dialog and stops before the cart
                    // is touched.
                    if (json.optInt("code") != 0) {
                        PublicDialogUitl.showDialog(context, null, json.optString("msg"), null, "确定", null);
                        return;
                    }
                    JSONObject response = json.optJSONObject("response");
                    if(response==null){
                        return ;
                    }
                    SI result = JsonUtil.getObj(response, "items", new TypeToken<SI>() {
                    });
                    // The cart is cleared before it is refilled, so its earlier contents are lost
                    // even when no item gets added and the stock dialog is shown instead.
                    ShopCart.removeAll();
                    List<SupplyItem> items = result.getItemArray();
                    boolean hasAlter = false;
                    for (int i = 0 ; i < items.size(); i++) {
                        SupplyItem item = items.get(i);
                        // Quantities are looked up by the item id in string form; an item with no
                        // entry is left out and does not set hasAlter.
                        Integer quantity = result.getItemQuantity().get(String.valueOf(item.getId()));
                        if (quantity != null) {
                            // With inventory 0 the item is skipped; with inventory 3 and quantity
                            // 5 it is still added with the full 5. Both cases set hasAlter.
                            if(item.getInventory() < 1){
                                hasAlter = true;
                                continue;
                            }else if(item.getInventory()<quantity){
                                hasAlter = true;
                            }
                            ShopCart.newShopCartItem(item).setBuyCount(quantity);
                        }
                    }
                    if (ShopCart.getCartCount() > 0) {
                        // The static flag is written only when at least one item was added, and
                        // always before the cart activity starts.
                        SupplyCartFragment.show_focus_info = hasAlter ;
                        Intent intent = new Intent();
                        intent.setClass(context, ShopCartActivity2.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    } else {
                        PublicDialogUitl.showDialog(context, null, "该订单相关商品库存不足，无法再次购买", null, "确定", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
