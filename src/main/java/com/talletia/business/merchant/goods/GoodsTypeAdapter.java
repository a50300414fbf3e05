/*
 * Binds each goods-category row to its name and goods count and handles taps on the row. getView
 * reuses a ViewHolder stored in the row tag, and each bind attaches fresh OnItemClickListeners
 * that carry that row's bean and position. Depending on the merchant's source, tapping the count
 * area either opens a store detail screen or expands a settings strip with rename, delete and
 * details actions. Deleting goes through DialogTip, whose confirm button calls deleteMenuType; on
 * success the row is removed from the shared list.
 */
package com.talletia.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.waimai_businesss.activity.menu.StoreMenuTypeDetailsActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeAdapter extends BaseGenericAdapter{
    private Context context;
    private BaseClient client=new BaseClient();
    /**
     * The same list object the caller passed in, so the removal in deleteMenuType also changes the
     * caller's list.
     */
    private List list;
    /**
     * Holds the most recent confirmation dialog from DialogTip; the callbacks in deleteMenuType
     * dismiss whichever dialog is stored here.
     */
    private Dialog tipsDialog;
    public GoodsTypeAdapter(Context context, List list) {
        super(context, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches its views in a ViewHolder tag, while a recycled
        // row reads the holder back. Views are therefore looked up once per row view.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.layout_lv_store_menu_type_item,null);
            holder.tv_storeMenuName= (TextView) convertView.findViewById(R.id.tv_storeMenuName);
            holder.tv_storeMenuCount= (TextView) convertView.findViewById(R.id.tv_storeMenuCount);
            holder.ll_storeMenuCount= (LinearLayout) convertView.findViewById(R.id.ll_storeMenuCount);
            holder.ll_setting= (LinearLayout) convertView.findViewById(R.id.ll_setting);
            holder.tv_updateMenuName= (TextView) convertView.findViewById(R.id.tv_updateMenuName);
            holder.tv_deleteMenu= (TextView) convertView.findViewById(R.id.tv_deleteMenu);
            holder.tv_menuDetails= (TextView) convertView.findViewById(R.id.tv_menuDetails);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Every element must be a ProductTypeBean; anything else fails this cast.
        final ProductTypeBean bean= (ProductTypeBean) list.get(position);
        holder.tv_storeMenuName.setText(bean.getName());
        holder.tv_storeMenuCount.setText(bean.getCountSum()+"个商品");
        // Collapsing the settings strip on every bind stops a recycled row from showing the
        // expanded state of the item it displayed before.
        holder.ll_setting.setVisibility(View.GONE);
        // New listeners on each bind replace the old ones, so clicks act on this position's bean
        // and not on the recycled row's former item.
        holder.ll_storeMenuCount.setOnClickListener(new OnItemClickListeners(holder,bean,position));
        holder.tv_updateMenuName.setOnClickListener(new OnItemClickListeners(holder,bean,position));
        holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder,bean,position));
        holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder,bean,position));
        holder.tv_storeMenuName.setOnClickListener(new OnItemClickListeners(holder,bean,position));
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_storeMenuName,tv_storeMenuCount,tv_deleteMenu,tv_menuDetails,tv_updateMenuName;
        private LinearLayout ll_storeMenuCount,ll_setting;
    }
    /**
     * Dispatches by comparing the clicked view with the holder's views by identity, so one class
     * serves all five click targets.
     */
    public class OnItemClickListeners implements View.OnClickListener{

        private GoodsTypeAdapter.ViewHolder holder;
        private ProductTypeBean bean;
        private int postion;
        public OnItemClickListeners(GoodsTypeAdapter.ViewHolder holder,ProductTypeBean bean,int postion) {
            this.holder=holder;
            this.bean=bean;
            this.postion=postion;
        }

        @Override
        public void onClick(View v) {
            if(v==holder.ll_storeMenuCount){
                // Merchants with source "2" open the store detail screen, which receives the id
                // unconverted. Other merchants toggle the strip that holds rename, delete and
                // details.
                if(App.user.getMerchantSource().equals("2")){
                    Intent intent=new Intent(context,StoreMenuTypeDetailsActivity.class);
                    intent.putExtra("storeMenuName",bean.getName());
                    intent.putExtra("typeId",bean.getId());
                    context.startActivity(intent);
                }else{
                    if(holder.ll_setting.getVisibility()==View.GONE){
                        holder.ll_setting.setVisibility(View.VISIBLE);
                    }else{
                        holder.ll_setting.setVisibility(View.GONE);
                    }
                }
            }else if(v==holder.tv_updateMenuName){
                Intent intent=new Intent(context,AddOrEditGoodsTypeActivity.class);
                intent.putExtra("menuName",bean.getName());
                // The lunch-box cost and the id are turned into strings by appending "".
                intent.putExtra("money",bean.getCostLunchBox()+"");
                intent.putExtra("typeId",bean.getId()+"");
                context.startActivity(intent);
            }else if(v==holder.tv_deleteMenu){
                // Asks for confirmation first; the delete request is sent only from the dialog's
                // confirm button.
                DialogTip("您要删除该商品分类吗？",bean.getId()+"",bean.getCountSum()+"",postion);
            }else if(v==holder.tv_menuDetails){
                Intent intent=new Intent(context,GoodsTypeDetailsActivity.class);
                intent.putExtra("storeMenuName",bean.getName());
                intent.putExtra("typeId",bean.getId()+"");
                context.startActivity(intent);
            }else if(holder.tv_storeMenuName==v){
                Intent intent=new Intent(context,GoodsTypeDetailsActivity.class);
                intent.putExtra("storeMenuName",bean.getName());
                intent.putExtra("typeId",bean.getId()+"");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Deletes the category on the server, then removes the row at postion locally; postion is the
     * position captured when the row was bound.
     */
    public void deleteMenuType(String menuTypeId, final String count, final int postion){
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("merchantId",App.user.getMerchantId());
        params.put("menuTypeId",menuTypeId);
        client.httpRequest(context, "http://203.0.113.10:8604/menuTypeController.do?deleteMenuType", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object=new JSONObject(response.toString());
                    // Only a success flag of true dismisses the dialog and drops the row. A false
                    // flag shows the server message and leaves the dialog open.
                    if(object.optBoolean("success")){
                        tipsDialog.dismiss();
                        ToastManager.makeToast(context,object.optString("msg"));
                        list.remove(postion);
                        notifyDataSetChanged();
                    }else{
                        ToastManager.makeToast(context,object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // An unreadable reply is only logged, so the dialog and the row stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure closes the dialog and shows the failure message.
                tipsDialog.dismiss();
                ToastManager.makeToast(context,msg);
            }
        });
    }
    public void DialogTip(String msg, final String id, final String Count, final int postion){
        // Keeps the dialog built by CustomDialog.tipsDialog in tipsDialog so the callbacks in
        // deleteMenuType can dismiss it.
        tipsDialog = CustomDialog.tipsDialog(context,msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMenuType(id,Count,postion);
            }
        });
    }
}
