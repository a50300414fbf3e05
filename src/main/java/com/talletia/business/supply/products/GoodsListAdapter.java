/*
 * Binds each product (GoodsDetailBean) to a list row showing its image, name, sale price,
 * struck-through wholesale price, stock and listing status, and wires the row's buttons to
 * actions. Tapping the row toggles a hidden settings panel. Its buttons open the product editor
 * for a result, toggle the listing status on the server, or ask to delete. A confirmed deletion
 * posts to the server and, on success, removes the item from the shared list locally. A status
 * change instead asks the owning GoodsListActivity to reload its data. The tipsDialog field links
 * the delete prompt to the response handler that later dismisses it.
 */
package com.talletia.business.supply.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表适配器
 */

public class GoodsListAdapter extends BaseGenericAdapter<GoodsDetailBean> {

    /**
     * One HTTP client instance is reused for both the delete and the status-change requests made
     * by this adapter.
     */
    private BaseClient client = new BaseClient();
    /**
     * Set by DialogTip and dismissed in deleteMenu's callbacks, so a delete request is expected to
     * start from the prompt that created it.
     */
    private Dialog tipsDialog;
    private String typeId = "";
    /**
     * The owning screen; updateMenuStatusFunction calls its initData to refresh the list after a
     * status change.
     */
    private GoodsListActivity activity;

    public GoodsListAdapter(Context context, ArrayList<GoodsDetailBean> list,String typeId,GoodsListActivity activity) {
        super(context, list);
        this.typeId = typeId;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // View-holder pattern: lookups run only when a new row is inflated, and the holder is
        // stored in the tag so recycled rows reuse it.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.adapter_goods_list_item_layout, null);

            holder = new ViewHolder();
            holder.iv_menuImg = (ImageView) convertView.findViewById(R.id.iv_menuImg);//商品图片
            holder.tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);//商品名字
            holder.tv_sale_price = (TextView) convertView.findViewById(R.id.txt_price);//商品售价
            holder.tv_src_price = (TextView) convertView.findViewById(R.id.src_price);//商品批发价
            holder.tv_unin = (TextView) convertView.findViewById(R.id.unit_name_txt);
            holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
            holder.tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);//商品状态
            holder.tv_updateMenuStatus = (TextView) convertView.findViewById(R.id.tv_updateMenuStatus);
            holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);
            holder.tv_menuNum = (TextView) convertView.findViewById(R.id.tv_menuNum);//库存
            holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
            holder.ll_visibility = (LinearLayout) convertView.findViewById(R.id.ll_visibility);
            holder.adapter_goods_list_item_lly = (LinearLayout) convertView.findViewById(R.id.adapter_goods_list_item_lly);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDetailBean model = list.get(position);
        ImageLoaders.display(context, holder.iv_menuImg, model.getImg(), R.drawable.product_menu);
        holder.tv_menuName.setText(model.getName());

        // Price and unit label appear together only when the market price string is non-empty,
        // e.g. price "12.5" with unit "箱" shows "¥12.5" and "/箱"; otherwise both are cleared so a
        // recycled row keeps no old price.
        if(model.getMarketPrice()!=null && model.getMarketPrice().length()>0) {
            holder.tv_sale_price.setText("¥"+model.getMarketPrice());
            holder.tv_unin.setText("/"+model.getUnitName());
        }else {
            holder.tv_sale_price.setText("");
            holder.tv_unin.setText("");
        }

        if(model.getCostPrice() != null && model.getCostPrice().length()>0){
            holder.tv_src_price.setText("传统批发价：¥"+model.getCostPrice()+"/"+model.getUnitName());
            // The flags combine anti-aliasing with strike-through, so the wholesale price reads as
            // a crossed-out reference price.
            holder.tv_src_price.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tv_src_price.setText("");
        }
        // Stock and unit are concatenated directly, e.g. inventory 30 and unit "件" gives "库存:30件".
        holder.tv_menuNum.setText("库存:"+ model.getInventory()+model.getUnitName());

        // Status 1 means listed and 0 means delisted; the status label shows the current state and
        // the toggle button offers the opposite action.
        if (model.getStatus() == 1) {
            holder.tv_menuStatus.setText("已上架");
            holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.tv_updateMenuStatus.setText("下架");
        } else if (model.getStatus() == 0) {
            holder.tv_menuStatus.setText("已下架");
            holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_updateMenuStatus.setText("上架");
        }

        // Every bind collapses the settings panel, so a recycled row never opens expanded.
        holder.ll_setting.setVisibility(View.GONE);
        // Fresh listeners are created on each bind so each captures the current holder and model;
        // only the delete listener also captures the position it will remove.
        holder.adapter_goods_list_item_lly.setOnClickListener(new OnItemClickListeners(holder, model));
        holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, model));
        holder.tv_updateMenuStatus.setOnClickListener(new OnItemClickListeners(holder, model));
        holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, model,position));
        return convertView;
    }

    /**
     * One listener class serves all buttons in a row, and onClick tells them apart by comparing
     * the clicked view with the holder's views.
     */
    public class OnItemClickListeners implements View.OnClickListener {

        private ViewHolder holder;
        private GoodsDetailBean bean;
        private int postion;

        public OnItemClickListeners(ViewHolder holder, GoodsDetailBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        /**
         * The position is needed only for deletion, where it indexes the list entry to remove
         * after the server confirms.
         */
        public OnItemClickListeners(ViewHolder holder, GoodsDetailBean bean, int postion) {
            this.holder = holder;
            this.bean = bean;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            if (v == holder.adapter_goods_list_item_lly) {
                if (holder.ll_setting.getVisibility() == View.GONE) {
                    holder.ll_setting.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_setting.setVisibility(View.GONE);
                }
            } else if(v == holder.tv_updateMenuStatus) {//商品上下架
                // The numeric id is turned into a string for the request parameters.
                updateMenuStatusFunction(bean.getWarehouseGoodsId()+"");
            }else if (v == holder.tv_menuDetails) {
                // Editing passes the whole bean as a Serializable extra plus intoFlag 1; the
                // context must be an Activity because the cast below starts the editor for a
                // result with request code 101.
                Intent editIntent = new Intent(context,ProductsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsBean",bean);
                editIntent.putExtras(bundle);
                editIntent.putExtra("intoFlag",1);
                ((Activity)context).startActivityForResult(editIntent,101);
            }else if (v == holder.tv_deleteMenu) {
                // This only asks for confirmation; the request itself is sent when the dialog's
                // confirm button calls deleteMenu.
                DialogTip("您要删除该商品吗？",bean.getWarehouseGoodsId()+"",postion);
            }
        }
    }

    //删除商品提示框
    public void DialogTip(String title,final String id,final int postion) {
        // Keeps the created dialog in tipsDialog so deleteMenu's response handlers can dismiss it.
        tipsDialog = CustomDialog.tipsDialog(context, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMenu(id,postion);
            }
        });
    }

    /**
     * 商品删除
     */
    public void deleteMenu(String warehouseGoodId,final int postion) {
        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        requestParams.put("merchantId", App.getMerchantId());
        requestParams.put("warehouseGoodId", warehouseGoodId);//	仓库中商品id
        Log.e("商品删除参数==", "warehouseGoodId=" + warehouseGoodId);

        // The URL joins the server base address, the controller path and the action name as a
        // query string; the merchant id and the warehouse goods id go as parameters.
        client.httpRequest(context,("http://203.0.113.10:8606/" + "saleGoodsController.do?" + "saleDeleteGoods"), requestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                tipsDialog.dismiss();
                // A null error shows the message the client passed; an actual HttpException shows
                // a generic retry message instead.
                ToastManager.makeToast(context, error == null ? msg : "删除失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("商品删除==", result.toString());
                    JSONObject jsonObject = new JSONObject(result.toString());

                    // optBoolean treats a missing success key as false, so such a response takes
                    // the else branch and only shows the message.
                    if (jsonObject.optBoolean("success")) {
                        tipsDialog.dismiss();//关闭提示框
                        ToastManager.makeToast(context, jsonObject.optString("msg"));
                        // Removing by the captured position and then notifying makes the list drop
                        // the row without a reload.
                        list.remove(postion);//移除
                        notifyDataSetChanged();
                    } else {
                        tipsDialog.dismiss();//关闭提示框
                        ToastManager.makeToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 商品上下架功能
     */
    public void updateMenuStatusFunction(String warehouseGoodId) {
        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        requestParams.put("warehouseGoodId", warehouseGoodId);//仓库中商品id
        Log.e("商品上下架参数==", "warehouseGoodId=" + warehouseGoodId);

        // The request carries only the warehouse goods id, with no target status.
        client.httpRequest(context,("http://203.0.113.10:8606/" + "saleGoodsController.do?" + "saleChangeGoodsStatus"), requestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("商品上下架==", result.toString());
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // the catch below prints as a stack trace.
                    if (jsonObject.getBoolean("success")) {
                        ToastManager.makeToast(context, jsonObject.getString("msg"));
                        // Instead of editing the row locally, the activity reloads its data with
                        // "down", so the new status comes back from the server.
                        activity.initData("down");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Holds the view references found once per inflated row; its private fields are still
     * reachable from the enclosing adapter and listener because they are nested-class members.
     */
    public class ViewHolder {
        private ImageView iv_menuImg;//商品图片
        private TextView tv_menuName, tv_menuStatus, tv_menuDetails, tv_menuNum, tv_deleteMenu, tv_updateMenuStatus;//商品名字,商品状态,编辑,商品库存,删除，上下架
        private TextView tv_sale_price,tv_src_price,tv_unin;//售卖商品价格
        private LinearLayout ll_visibility, ll_setting, adapter_goods_list_item_lly;
    }
}
