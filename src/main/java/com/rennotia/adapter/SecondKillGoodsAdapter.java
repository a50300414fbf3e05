/*
 * Lists flash-sale purchase records, one row per SecondKillGoodsBean. Each row shows the pay id,
 * goods name, unit price, quantity, amount paid and an image loaded with Glide. getView inflates a
 * new row and ViewHolder on every call instead of reusing convertView. It then binds the bean at
 * the given position from the base adapter's list.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.SecondKillGoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class SecondKillGoodsAdapter extends BaseGenericAdapter<SecondKillGoodsBean> {

    public SecondKillGoodsAdapter(Context context, List<SecondKillGoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Because convertView is always replaced, nothing from an earlier row carries over and
        // every row is bound from scratch.
        convertView = mInflater.inflate(R.layout.item_second_kill_layout, parent, false);
        //订单号
        holder.tv_merchant_name_spike = (TextView) convertView.findViewById(R.id.tv_merchant_name_spike);
        //图片
        holder.riv_goods_img_spike_goods = (RoundedImageView) convertView.findViewById(R.id.riv_goods_img_spike_goods);
        //订单状态
        holder.tv_stats_spike_goods = (TextView) convertView.findViewById(R.id.tv_stats_spike_goods);
        //商品描述
        holder.tv_goods_name_spike = (TextView) convertView.findViewById(R.id.tv_goods_name_spike);
        holder.tv_jf_code_spike = (TextView) convertView.findViewById(R.id.tv_jf_code_spike);
        //售价
        holder.tv_price_spike_goods = (TextView) convertView.findViewById(R.id.tv_price_spike_goods);
        //数量
        holder.tv_num_spike_goods = (TextView) convertView.findViewById(R.id.tv_num_spike_goods);
        //合计
        holder.tv_all_total_spike_goods = (TextView) convertView.findViewById(R.id.tv_all_total_spike_goods);

        convertView.setTag(holder);
        //设置数据
        SecondKillGoodsBean secondKillGoodsBean = list.get(position);
        // The view looked up as the merchant-name field shows the pay id here, with an
        // order-number prefix.
        holder.tv_merchant_name_spike.setText("订单号：" + secondKillGoodsBean.getPayId());
        holder.tv_goods_name_spike.setText(secondKillGoodsBean.getName());
        // The price and the paid amount both go through ShopCart.getTowDouble before the currency
        // sign is added, while the quantity is shown raw after an x.
        holder.tv_price_spike_goods.setText("¥ " + ShopCart.getTowDouble(secondKillGoodsBean.getPrice()));
        holder.tv_num_spike_goods.setText("x" + secondKillGoodsBean.getSum());
        holder.tv_all_total_spike_goods.setText("实付款 ¥" + ShopCart.getTowDouble(secondKillGoodsBean.getMoney()));
        // If the image fails to load, Glide shows ic_new_empty in its place.
        Glide.with(context).load(
                secondKillGoodsBean.getImg()
        ).error(R.drawable.ic_new_empty).into(holder
                .riv_goods_img_spike_goods);

        return convertView;
    }

    /**
     * A plain set of view references with no logic of its own; getView fills it directly after
     * inflating the row.
     */
    private class ViewHolder {
        //订单号
        TextView tv_merchant_name_spike;
        //图片
        RoundedImageView riv_goods_img_spike_goods;
        //订单状态
        TextView tv_stats_spike_goods;
        //商品描述
        TextView tv_goods_name_spike, tv_jf_code_spike;
        //售价
        TextView tv_price_spike_goods;
        //数量
        TextView tv_num_spike_goods;
        //合计
        TextView tv_all_total_spike_goods;

    }
}
