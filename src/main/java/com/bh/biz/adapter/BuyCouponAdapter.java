/*
 * Lists coupons for sale. Each row shows the batch id, seller, type name, denomination times
 * quantity, current price, struck-through original price, and validity dates. At most one row is
 * marked chosen: flag holds its position, setFlag moves it and redraws every row, and getFlag
 * reads it back. Taps on the brand text report 1 and taps on the choose icon report 2; the caller
 * decides whether to call setFlag. Only position 0 shows the top spacer.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.BuyCouponBean;

import java.util.List;

/**
 * 可购买优惠列表
 *
 */

public class BuyCouponAdapter extends RecyclerView.Adapter<BuyCouponAdapter.ViewHolder> {

    private Context context;
    private List<BuyCouponBean> list;
    /**
     * -1 matches no position, so nothing starts chosen. It stores an index, not a bean.
     */
    private int flag = -1;

    public BuyCouponAdapter(Context context, List<BuyCouponBean> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public BuyCouponAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_coupon_layout, parent, false);
        return new BuyCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyCouponAdapter.ViewHolder holder, int position) {

        BuyCouponBean bean = list.get(position);
        // Only the first row shows the top view. Both branches set it so recycled holders are
        // reset.
        if (position == 0) {
            holder.view_top_buy.setVisibility(View.VISIBLE);
        } else {
            holder.view_top_buy.setVisibility(View.GONE);
        }
        // Example: after setFlag(2), row 2 shows the selected icon and every other row shows the
        // option icon.
        if (position == flag) {
            holder.iv_choose_buy.setImageResource(R.mipmap.icon_select_selected);
        } else {
            holder.iv_choose_buy.setImageResource(R.mipmap.engine_option);
        }
        holder.tv_batchId_buy.setText(bean.getBatchId());
        holder.tv_issuer_buy.setText("售券方：" + bean.getSettledName());
        String typeName = bean.getTypeName();
        // A null or empty type name falls back to the default coupon label.
        holder.tv_type_name_buy.setText(TextUtils.isEmpty(typeName)?"优惠券":typeName);
        // Example: denomination 10 and quantity 5 show "10元 x 5张".
        holder.tv_denomination_buy.setText(bean.getDenomination() + "元 x " + bean.getQuantity() + "张");
        holder.tv_price_buy.setText("现价：¥" + bean.getPrice());
        holder.tv_old_price_buy.setText("原价：¥" + bean.getTotalAmount());
        // OR-ing adds strike-through while keeping the view's other paint flags. Setting it on
        // every bind keeps recycled holders consistent.
        holder.tv_old_price_buy.setPaintFlags(holder.tv_old_price_buy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Start and end times are shown as the bean returns them, joined by 至.
        holder.tv_time_buy.setText("生效日期：" + bean.getStartTime() + "至" + bean.getEndTime());

        // Callback flag 1 means the brand text was tapped; it is unrelated to the chosen-position
        // field.
        holder.tv_applicable_brand_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        // Callback flag 2 means the choose icon was tapped; the listener is called directly, so it
        // must already be set.
        holder.iv_choose_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });


    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }


    public void setFlag(int position) {

        // Both the old and the new chosen row change icon, so all rows are redrawn. A position
        // outside the list, such as -1, leaves no row chosen.
        flag = position;
        notifyDataSetChanged();
    }

    public int getFlag() {

        // Returns -1 while nothing is chosen.
        return flag;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<BuyCouponBean> list) {
        // Appends to the constructor's list. The chosen index still points at the same row because
        // existing positions do not move.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Caches the row's child views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View view_top_buy;
        TextView tv_issuer_buy;
        TextView tv_applicable_brand_buy;
        TextView tv_price_buy;
        TextView tv_old_price_buy;
        TextView tv_time_buy;
        TextView tv_type_name_buy;
        TextView tv_denomination_buy;
        TextView tv_batchId_buy;
        ImageView iv_choose_buy;

        public ViewHolder(View view) {
            super(view);

            view_top_buy = view.findViewById(R.id.view_top_buy);
            tv_issuer_buy = (TextView) view.findViewById(R.id.tv_issuer_buy);
            tv_applicable_brand_buy = (TextView) view.findViewById(R.id.tv_applicable_brand_buy);
            tv_price_buy = (TextView) view.findViewById(R.id.tv_price_buy);
            tv_old_price_buy = (TextView) view.findViewById(R.id.tv_old_price_buy);
            tv_time_buy = (TextView) view.findViewById(R.id.tv_time_buy);
            tv_type_name_buy = (TextView) view.findViewById(R.id.tv_type_name_buy);
            tv_denomination_buy = (TextView) view.findViewById(R.id.tv_denomination_buy);
            tv_batchId_buy = (TextView) view.findViewById(R.id.tv_batchId_buy);
            iv_choose_buy = (ImageView) view.findViewById(R.id.iv_choose_buy);
        }

    }

    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * flag is 1 for the brand text and 2 for the choose icon.
         */
        void onItemClick(BuyCouponBean bean, int position, int flag);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
