/*
 * Binds SupplyItem records into rows for an AdapterView through BaseGenericAdapter, showing the
 * name, brand, code and remark, with an image loaded by Glide. A tap on a row's root layout passes
 * the item and its position to the OnItemClickListener registered through setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.widget.RoundedImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class Supply2Adapter extends BaseGenericAdapter<SupplyItem> {
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public Supply2Adapter(Context context, List<SupplyItem> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and overwrites the passed convertView. The Holder only
        // groups the views just looked up in this row and is not stored on it.
        Holder holder = new Holder();
        convertView = mInflater.inflate(R.layout.item_supply_2_layout, null);
        holder.riv_img_supply = (RoundedImageView) convertView.findViewById(R.id.riv_img_supply);
        holder.tv_goods_name_supply = (TextView) convertView.findViewById(R.id.tv_goods_name_supply);
        holder.tv_brand_supply = (TextView) convertView.findViewById(R.id.tv_brand_supply);
        holder.tv_goods_jdcode_supply = convertView.findViewById(R.id.tv_goods_jdcode_supply);
        holder.tv_remark_supply = convertView.findViewById(R.id.tv_remark_supply);
        holder.ll_root_parent_supply = (LinearLayout) convertView.findViewById(R.id.ll_root_parent_supply);
        final SupplyItem bean = list.get(position);
        holder.tv_goods_name_supply.setText(bean.getName());
        holder.tv_brand_supply.setText(bean.getCommodityBrand());
        holder.tv_goods_jdcode_supply.setText(bean.getJfcode());
        String remark = bean.getMark();
        // Null, the empty string and the literal text "null" all count as no remark, and each
        // shows the fixed placeholder text.
        if (remark == null || "".equals(remark) || "null".equals(remark)) {
            holder.tv_remark_supply.setText("暂无备注消息");
        } else {
            holder.tv_remark_supply.setText(remark);
        }
        // Newline characters are removed from the URL before loading; getImgURL must return a
        // non-null string here, or replace throws.
        String commodity_pic = bean.getImgURL().replace("\n", "");
        // If the load fails, Glide puts a flat ColorDrawable in the image view.
        Glide.with(context).load(commodity_pic).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img_supply);
        holder.ll_root_parent_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean and position are captured when this row is built, so the click reports
                // exactly that item.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private class Holder {
        RoundedImageView riv_img_supply;
        TextView tv_goods_name_supply;
        TextView tv_brand_supply;
        TextView tv_goods_jdcode_supply;
        TextView tv_remark_supply;
        LinearLayout ll_root_parent_supply;

    }

    public interface OnItemClickListener {
        void onItemClick(SupplyItem supplyItem, int postion);
    }

}
