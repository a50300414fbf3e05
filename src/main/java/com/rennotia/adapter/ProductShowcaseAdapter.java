/*
 * Drives a ListView showcase of goods. Each row shows the name, quantity, an optional OE line,
 * price, remaining count with a sold-out ribbon, and the first image from a comma-separated list.
 * No listener is involved: tapping a row starts ProductDetailsActivity directly from the adapter's
 * context, passing the bean and a type of 1. Rows are inflated anew on every call and convertView
 * is ignored.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.activity.ProductDetailsActivity;
import com.rennotia.bean.SubmitGoodsBean;
import com.bumptech.glide.Glide;
import com.haozhang.lib.SlantedTextView;

import java.util.List;

public class ProductShowcaseAdapter extends BaseGenericAdapter<SubmitGoodsBean> {
    public ProductShowcaseAdapter(Context context, List<SubmitGoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_product_showcase_layout, null);
        holder.iv_img_product_showcase = (ImageView) convertView.findViewById(R.id.iv_img_product_showcase);

        holder.tv_name_product_showcase = (TextView) convertView.findViewById(R.id.tv_name_product_showcase);
        holder.tv_all_num_product_showcase = (TextView) convertView.findViewById(R.id.tv_all_num_product_showcase);

        holder.tv_oe_product_showcase = (TextView) convertView.findViewById(R.id.tv_oe_product_showcase);
        holder.tv_num_product_showcase = (TextView) convertView.findViewById(R.id.tv_num_product_showcase);
        holder.tv_price_product_showcase = (TextView) convertView.findViewById(R.id.tv_price_product_showcase);
        holder.stv_sold_out_showcase = (SlantedTextView) convertView.findViewById(R.id.stv_sold_out_showcase);
        holder.ll_root_product_showcase = (LinearLayout) convertView.findViewById(R.id.ll_root_product_showcase);

        //获取指定的item
        final SubmitGoodsBean bean = list.get(position);

        holder.tv_name_product_showcase.setText(bean.getGoodsName());
        // The label reads quantity, followed by the bean's sum.
        holder.tv_all_num_product_showcase.setText("数量：" + bean.getSum());
        String oe = bean.getOe();
        // The OE line is shown only when the value is non-null and non-empty, and is hidden
        // otherwise so that it takes no space.
        if (oe != null && !"".equals(oe)) {
            holder.tv_oe_product_showcase.setText("OE号：" + oe);
            holder.tv_oe_product_showcase.setVisibility(View.VISIBLE);
        } else {
            holder.tv_oe_product_showcase.setVisibility(View.GONE);
        }
        // The price is prefixed with a yuan sign.
        holder.tv_price_product_showcase.setText("¥" + bean.getPrice());

        // The goods count as in stock only when the goods state is 1 and getSurplusSum, converted
        // with Integer.valueOf, is above zero. State 1 with 5 left hides the ribbon and shows 5.
        // State 1 with 0, or any other state, shows the ribbon and 0. Because the &&
        // short-circuits, the conversion runs only when the state is 1.
        if (bean.getGoodsState() == 1 && Integer.valueOf(bean.getSurplusSum()) > 0) {
            holder.stv_sold_out_showcase.setVisibility(View.GONE);
            holder.tv_num_product_showcase.setText("剩余数量：" + bean.getSurplusSum());
        } else {
            holder.stv_sold_out_showcase.setVisibility(View.VISIBLE);
            holder.tv_num_product_showcase.setText("剩余数量：" + 0);
        }

        String img = bean.getImg();
        if (img != null && !"".equals(img)) {
            // Only the first comma-separated entry is loaded, so "a.jpg,b.jpg" loads a.jpg. A
            // value of "," splits into an empty array, which falls through to the error image.
            String[] arr = img.split(",");
            if (arr != null && arr.length > 0) {
                // If the load fails, a flat color drawable is shown instead of the error image.
                Glide.with(context).load(arr[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.iv_img_product_showcase);
            } else {
                holder.iv_img_product_showcase.setImageResource(R.drawable.bg_error_img);
            }
        } else {
            // A null or empty image value shows the error drawable without attempting a load.
            holder.iv_img_product_showcase.setImageResource(R.drawable.bg_error_img);
        }

        holder.ll_root_product_showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到详情页面
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The bound bean and a type of 1 are passed as extras to the details screen.
                intent.putExtra("bean", bean);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name_product_showcase, tv_all_num_product_showcase, tv_oe_product_showcase;

        TextView tv_price_product_showcase, tv_num_product_showcase;
        SlantedTextView stv_sold_out_showcase;

        ImageView iv_img_product_showcase;
        LinearLayout ll_root_product_showcase;
    }

}
