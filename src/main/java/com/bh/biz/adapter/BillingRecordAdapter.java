/*
 * Shows invoice records as labelled rows for the issuer, the unit, the amount and the time, and
 * hides the detail text on every row. A private helper wires clicks and checks for a listener at
 * tap time; binding always passes flag 0. refreshData appends to the list given at construction
 * and redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.BillingRecordBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

/**
 * 开票记录
 *
 */

public class BillingRecordAdapter extends RecyclerView.Adapter<BillingRecordAdapter.ViewHolder> {

    private Context context;
    private List<BillingRecordBean> list;


    public BillingRecordAdapter(Context context, List<BillingRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BillingRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_record_layout, parent, false);
        return new BillingRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillingRecordAdapter.ViewHolder holder, int position) {

        BillingRecordBean bean = list.get(position);
        // A null name prints as "null" after the label through string concatenation.
        holder.tv_order_number_invoice.setText("开票方："+bean.getInvoicingCompanyName());
        holder.tv_operating_invoice.setText("开票单位："+bean.getName());
        // The amount is formatted by StringUtil.getAmountFormat and placed after a yuan sign.
        holder.tv_price_invoice.setText("开票金额：¥"+StringUtil.getAmountFormat(bean.getMoney()));
        holder.tv_time_invoice.setText(StringUtil.timeStamp2Date(bean.getCreateTime(),null));
        // Set on each bind, so no row from this adapter ever shows the detail text.
        holder.tv_order_detail_invoice.setVisibility(View.GONE);
        // Flag 0 is the only value this adapter passes to the helper.
        setOnClickListener(holder.ll_root_parent_invoice,bean,position,0);


    }

    //设置点击监听
    private void setOnClickListener(View view, final BillingRecordBean bean,final int position,final int flag) {
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position,flag);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<BillingRecordBean> list) {
        // Appends to the constructor's list; existing positions are unchanged.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * May stay null; the helper checks it before each call.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Caches the row's child views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_number_invoice;
        TextView tv_order_detail_invoice;
        TextView tv_operating_invoice;
        TextView tv_price_invoice;
        TextView tv_time_invoice;
        LinearLayout ll_root_parent_invoice;

        public ViewHolder(View view) {
            super(view);
            tv_order_number_invoice = (TextView) view.findViewById(R.id.tv_order_number_invoice);
            tv_order_detail_invoice = (TextView) view.findViewById(R.id.tv_order_detail_invoice);
            tv_operating_invoice = (TextView) view.findViewById(R.id.tv_operating_invoice);
            tv_price_invoice = (TextView) view.findViewById(R.id.tv_price_invoice);
            tv_time_invoice = (TextView) view.findViewById(R.id.tv_time_invoice);
            ll_root_parent_invoice = (LinearLayout) view.findViewById(R.id.ll_root_parent_invoice);
        }

    }
    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * flag is always 0 from this adapter.
         */
        void onItemClick(BillingRecordBean bean,int position,int flag);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
