/*
 * Shows one supplier quote per row: supplier name, avatar, address, creation time, number of
 * quoted goods and total price, each read straight from a QuoterBean. A fresh item_quoter_layout
 * is inflated on every getView call, so no state carries between positions. Taps on the row body
 * and on the call icon go to the single OnItemClickListener with tags 0 and 1, so the listener
 * must be set before rows are tapped.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.QuoterBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 报价商家
 */

public class QuoterAdapter extends BaseGenericAdapter<QuoterBean> {

    private OnItemClickListener mOnItemClickListener;

    public QuoterAdapter(Context context, List<QuoterBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_quoter_layout, parent, false);
        holder.riv_img_quoter = (RoundedImageView) convertView.findViewById(R.id.riv_img_quoter);
        holder.tv_name_quoter = (TextView) convertView.findViewById(R.id.tv_name_quoter);
        holder.tv_time_quoter = (TextView) convertView.findViewById(R.id.tv_time_quoter);
        holder.tv_count_quoter = (TextView) convertView.findViewById(R.id.tv_count_quoter);
        holder.tv_area_quoter = (TextView) convertView.findViewById(R.id.tv_area_quoter);
        holder.tv_price_quoter = (TextView) convertView.findViewById(R.id.tv_price_quoter);
        holder.iv_call_merchant_quoter = (ImageView) convertView.findViewById(R.id.iv_call_merchant_quoter);
        holder.ll_root_parent_quoter = (LinearLayout) convertView.findViewById(R.id.ll_root_parent_quoter);
        final QuoterBean bean = list.get(position);
        holder.tv_name_quoter.setText(bean.getSupplierName());
        // Uses the same conversion as the quoted list: the timestamp is passed as a string and
        // shown as month-day hour:minute.
        holder.tv_time_quoter.setText(DateUtil.timeStamp2Date(bean.getCreateTime() + "", "MM-dd HH:mm"));
        // Count and price are concatenated unformatted; a chargeGoodsNum of 4 shows "报价4件", and a
        // totalPrice of 12.5 shows "¥12.5".
        holder.tv_count_quoter.setText("报价" + bean.getChargeGoodsNum() + "件");
        holder.tv_area_quoter.setText(bean.getSupplierAddress());
        holder.tv_price_quoter.setText("¥" + bean.getTotalPrice());

        // If the supplier image fails to load, the line_color resource is drawn in its place.
        Glide.with(context).
                load(bean.getSupplierImg())
                .error(R.color.line_color)
                .into(holder.riv_img_quoter);

        // Tag 0 marks a tap on the row body and tag 1 a tap on the call icon; both pass this row's
        // bean and position.
        holder.ll_root_parent_quoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 0);
            }
        });
        holder.iv_call_merchant_quoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * tag is 0 or 1, as set in getView.
     */
    public interface OnItemClickListener {
        void onItemClick(QuoterBean bean, int position, int tag);
    }

    private class ViewHolder {
        RoundedImageView riv_img_quoter;
        TextView tv_name_quoter;
        TextView tv_area_quoter;
        TextView tv_price_quoter;
        TextView tv_count_quoter;
        TextView tv_time_quoter;
        ImageView iv_call_merchant_quoter;
        LinearLayout ll_root_parent_quoter;
    }
}
