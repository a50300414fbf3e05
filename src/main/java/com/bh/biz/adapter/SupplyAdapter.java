/*
 * Shows SupplyItem rows in a RecyclerView using the widget_supply_item3 layout. onCreateViewHolder
 * inflates a row and the ViewHolder caches its child views. onBindViewHolder then fills those
 * views from the bean at that position, passes the price area to setPrice, and sends row taps to
 * the listener set through setOnItemClickListener. The adapter keeps the list it was given, and
 * refreshData appends to that same list before redrawing every row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.SupplyItem;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SupplyAdapter extends RecyclerView.Adapter<SupplyAdapter.ViewHolder> {
    /**
     * Stored by reference, not copied, so refreshData changes the caller's list and changes made
     * by the caller show up here.
     */
    private List<SupplyItem> list;
    private Context context;

    public SupplyAdapter(Context context, List<SupplyItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_supply_item3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SupplyItem bean = list.get(position);
        holder.txt_itemName.setText(bean.getName());
        double price = StringUtil.parseDouble(bean.getSpecialPrice());
        setPrice(holder, price);
        holder.jt_price.setText(bean.getJfcode());

        holder.txt_warehouse_name.setText(bean.getWarehouseName());
        int stockNumber = bean.getStock();
        // Stock below 6 shows the exact count, for example 3 shows "3". Stock of 6 or more shows
        // the word meaning sufficient instead of a number.
        if (stockNumber < 6) {
            holder.txt_sale.setText(stockNumber + "");
        } else {
            holder.txt_sale.setText("充足");
        }
        Glide.with(context).load(bean.getImgURL()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);
        // A new listener is set on each bind, replacing the one from the row's previous item. It
        // captures this bind's bean and position.
        holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    private void setPrice(ViewHolder holder, double price) {
        // The tag stays visible in both branches: with a positive price it shows the yen sign,
        // otherwise it holds the no-quote text while the price view is hidden.
        holder.tv_price_tag.setVisibility(View.VISIBLE);
        if (price > 0) {
            holder.txt_price.setVisibility(View.VISIBLE);
            //设置小数点大小
            holder.txt_price.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(price)));
            holder.tv_price_tag.setText("¥");
        } else {
            holder.tv_price_tag.setText("暂无报价");
            holder.txt_price.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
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

    public void refreshData(List<SupplyItem> list) {
        // Appends rather than replaces, so repeated calls add up rows. notifyDataSetChanged then
        // rebinds every visible row.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(SupplyItem bea, int position);
    }


}
