/*
 * Shows product categories (GoodsTypeBean) as rows with the category name and its product count,
 * and routes taps by the view that was tapped. Tapping the count area toggles an edit/delete panel
 * unless the logged-in merchant's source is "2". Tapping the name or the details button opens
 * GoodsListActivity for that category's typeId and warehouseId. Delete goes through a confirmation
 * dialog kept in tipsDialog.
 */
package com.talletia.business.supply.products;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.widget.CustomDialog;

import java.util.List;

public class GoodsTypeListAdapter extends BaseGenericAdapter<GoodsTypeBean> {

    private BaseClient client = new BaseClient();
    private Dialog tipsDialog;
    /**
     * Kept here for building intents and dialogs in the listener and in DialogTip.
     */
    private Context context;

    public GoodsTypeListAdapter(Context context, List<GoodsTypeBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same holder reuse as the product list: views are looked up only when a row is first
        // inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_goods_type_list_item_layout, null);
            holder = new ViewHolder();
            holder.tv_storeMenuName = (TextView) convertView.findViewById(R.id.tv_storeMenuName);//商品类型名字
            holder.tv_storeMenuCount = (TextView) convertView.findViewById(R.id.tv_storeMenuCount);//商品类型数量
            holder.ll_storeMenuCount = (LinearLayout) convertView.findViewById(R.id.ll_storeMenuCount);
            holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
            holder.tv_updateMenuName = (TextView) convertView.findViewById(R.id.tv_updateMenuName);
            holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
            holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsTypeBean goodsTypeBean = list.get(position);
        holder.tv_storeMenuName.setText(goodsTypeBean.getTypeName());//商品类型名
        // The count and its suffix are joined directly, e.g. 5 gives "5个商品".
        holder.tv_storeMenuCount.setText(goodsTypeBean.getGoodsCount()+"个商品");
        // Reset on every bind so a recycled row starts with its panel collapsed.
        holder.ll_setting.setVisibility(View.GONE);

        // All five clickable views share one listener class, with a fresh instance per view, each
        // capturing this row's holder, bean and position.
        holder.ll_storeMenuCount.setOnClickListener(new OnItemClickListeners(holder,goodsTypeBean,position));
        holder.tv_updateMenuName.setOnClickListener(new OnItemClickListeners(holder,goodsTypeBean,position));
        holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder,goodsTypeBean,position));
        holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder,goodsTypeBean,position));
        holder.tv_storeMenuName.setOnClickListener(new OnItemClickListeners(holder,goodsTypeBean,position));

        return convertView;
    }

    public class OnItemClickListeners implements View.OnClickListener {

        private ViewHolder holder;
        private GoodsTypeBean bean;
        private int postion;

        public OnItemClickListeners(ViewHolder holder, GoodsTypeBean tmodel, int postion) {
            this.holder = holder;
            this.bean  = tmodel;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {

            if (v == holder.ll_storeMenuCount) {
                // App.user and its merchant source must be non-null here; for source "2" the tap
                // does nothing.
                if(!App.user.getMerchantSource().equals("2")) {//商户来源不为"2"时才显示编辑、删除
                    if (holder.ll_setting.getVisibility() == View.GONE) {
                        holder.ll_setting.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_setting.setVisibility(View.GONE);
                    }
                }
            }else if (v == holder.tv_updateMenuName) {
                //TODO 修改商品类型名字

            } else if (v == holder.tv_deleteMenu) {//删除商品类型
                // The warehouse id and product count are passed as strings, e.g. 7 becomes "7".
                DialogTip("您要删除该商品分类吗？",bean.getWarehouseId()+"",bean.getGoodsCount()+"",postion);

            } else if( v==holder.tv_menuDetails || v==holder.tv_storeMenuName){
                //查看该商品类型下的所有商品列表
                Intent intent = new Intent(context,GoodsListActivity.class);
                // Both ids are sent as string extras, so the receiving screen reads them as
                // strings.
                intent.putExtra("typeId",bean.getTypeId()+"");
                intent.putExtra("warehouseId",bean.getWarehouseId()+"");
                context.startActivity(intent);
            }
        }
    }

    //删除商品提示框
    public void DialogTip(String title, final String id,final String goodCount,final int postion) {
        // Builds the deletion prompt with the given title through CustomDialog and stores it in
        // tipsDialog.
        tipsDialog = CustomDialog.tipsDialog(context, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Holds the row's views; ll_storeMenuCount is the toggle target and ll_setting is the panel it
     * shows or hides.
     */
    public class ViewHolder {
        private TextView tv_storeMenuName,tv_storeMenuCount,tv_updateMenuName,tv_deleteMenu,tv_menuDetails;//类型名，数量，修改，删除
        private LinearLayout ll_storeMenuCount,ll_setting;
    }

}
