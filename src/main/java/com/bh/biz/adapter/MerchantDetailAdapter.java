/*
 * Lists merchant order results with one row per MerchantDetailBean, showing the merchant name and
 * a price line built from the order amount and the available balance. A row whose isSuccess is not
 * 1 is painted red with white text and has its return message appended. refreshData swaps in a new
 * list and redraws every row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.MerchantDetailBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class MerchantDetailAdapter  extends RecyclerView.Adapter<MerchantDetailAdapter.ViewHolder> {
    private Context context;
    private List<MerchantDetailBean> list;

    public MerchantDetailAdapter(Context context, List<MerchantDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_detail_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MerchantDetailBean bean = list.get(position);
        holder.tv_name_merchant.setText(bean.getNickname());

        // Both amounts are formatted by StringUtil.getAmountFormat: the order amount comes first,
        // followed by the available balance in full-width parentheses.
        String price = "订单金额¥" + StringUtil.getAmountFormat(bean.getOrgprice()) +
                "（可用余额¥" + StringUtil.getAmountFormat(bean.getBalance()) + "）";
        // Only 1 counts as success; any other value, such as 0 or 2, takes the red branch. Both
        // branches set background and text colour, so a recycled row never keeps the other state's
        // colours.
        if (bean.getIsSuccess() == 1) {
            holder.tv_money_merchant.setBackgroundColor(Color.WHITE);
            holder.tv_money_merchant.setTextColor(0xff333333);
        } else {
            holder.tv_money_merchant.setBackgroundColor(Color.RED);
            holder.tv_money_merchant.setTextColor(0xffffffff);
            // Only failed rows carry the return message, separated from the amounts by two spaces.
            price += "  " + bean.getReturnMsg();
        }
        holder.tv_money_merchant.setText(price);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given reference instead of copying it. A null list shows nothing, because
     * getItemCount returns 0 for null.
     */
    public void refreshData(List<MerchantDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_merchant = (TextView) itemView.findViewById(R.id.tv_name_merchant);
            tv_money_merchant = (TextView) itemView.findViewById(R.id.tv_money_merchant);
        }

        TextView tv_name_merchant;
        TextView tv_money_merchant;

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(MerchantDetailBean view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
