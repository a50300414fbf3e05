/*
 * Shows HandleBean rows in a RecyclerView, reusing the widget_supply_item3 row layout.
 * onCreateViewHolder inflates a row whose views the ViewHolder caches. onBindViewHolder fills them
 * from the bean at that position, uses setPrice for the price area, and sends row taps to the
 * listener set via setOnItemClickListener. The adapter shares the list passed to its constructor,
 * and refreshData appends to it and redraws all rows.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.HandleBean;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SupplyGoodsAdapter extends RecyclerView.Adapter<SupplyGoodsAdapter.ViewHolder> {
    private List<HandleBean> list;
    private Context context;

    public SupplyGoodsAdapter(Context context, List<HandleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_supply_item3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HandleBean bean = list.get(position);

        // When a child number is present, it is put in front of the new name in magenta through
        // HTML font markup. For example, child number "2" and name "Bolt" render as a magenta "2",
        // a space, then "Bolt".
        String childNumber = bean.getChildnumber();
        if (!StringUtil.isEmpty(childNumber)) {
            holder.txt_itemName.setText(Html.fromHtml("<font color=#FF00FF>" + childNumber + "</font> " + bean.getNewName()));
        } else {
            holder.txt_itemName.setText(bean.getNewName());
        }
        // Uses the sale price. A value that parses to 0 or less falls into the no-quote branch of
        // setPrice.
        double price = StringUtil.parseDouble(bean.getSalePrice());
        setPrice(holder, price);
        holder.jt_price.setText(bean.getCode());

        holder.txt_warehouse_name.setText(bean.getWarehouseName());
        // The stock value is cast to int before the below-6 threshold. Below 6 shows the count; 6
        // or more shows the sufficient label.
        int stockNumber = (int) bean.getStock();
        if (stockNumber < 6) {
            holder.txt_sale.setText(stockNumber + "");
        } else {
            holder.txt_sale.setText("充足");
        }
        Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);
        // Replaced on every bind, so a recycled row reports the bean and position of its current
        // item.
        holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    private void setPrice(ViewHolder holder, double price) {
        // The tag is visible in both branches. With a positive price it reads as the 处理价 label
        // followed by a yen sign. Otherwise it holds the no-quote text and the price view is
        // hidden.
        holder.tv_price_tag.setVisibility(View.VISIBLE);
        if (price > 0) {
            holder.txt_price.setVisibility(View.VISIBLE);
            //设置小数点大小
            holder.txt_price.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(price)));
            holder.tv_price_tag.setText("处理价  ¥");
        } else {
            holder.tv_price_tag.setText("暂无报价");
            holder.txt_price.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_itemName;
        private TextView txt_price, jt_price;
        private TextView txt_sale, txt_warehouse_name, tv_price_tag;

        private RoundImageView item_pic;

        private LinearLayout ll_root_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_itemName = (TextView) itemView.findViewById(R.id.txt_itemName);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            jt_price = (TextView) itemView.findViewById(R.id.jt_price);
            txt_sale = (TextView) itemView.findViewById(R.id.txt_sale);
            txt_warehouse_name = (TextView) itemView.findViewById(R.id.txt_warehouse_name);
            tv_price_tag = (TextView) itemView.findViewById(R.id.tv_price_tag);
            item_pic = (RoundImageView) itemView.findViewById(R.id.item_pic);
            ll_root_parent = (LinearLayout) itemView.findViewById(R.id.ll_root_parent);


        }
    }

    public void refreshData(List<HandleBean> list) {
        // Adds to the shared list instead of replacing it, then rebinds every row.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(HandleBean bea, int position);
    }


}
