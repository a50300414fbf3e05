/*
 * Shows money records as rows with a time, a title and a signed amount. tagType is fixed at
 * construction and switches between two row styles. Above 2, the title is the action text and the
 * pay-mode text and arrow are hidden. Otherwise the title is the order id, the action appears as
 * pay mode, and the arrow shows. Record types below 10 get a minus sign and 10 or above a plus.
 * Row taps pass the bean and its position to the listener.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.BillDetailsVO;
import com.bh.biz.utils.StringUtil;

import java.util.List;

/**
 *      欠款详情 和对账详情
 */

public class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.ViewHolder> {

    private Context context;
    private List<BillDetailsVO> list;
    private int tagType = 0;

    public BillDetailAdapter(Context context, List<BillDetailsVO> list, int tagType) {
        this.context = context;
        this.tagType = tagType;
        this.list = list;

    }

    @NonNull
    @Override
    public BillDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row reuses the customer debt layout, so view ids such as the phone field hold other
        // data here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_debt_item, parent, false);
        return new BillDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillDetailAdapter.ViewHolder holder, int position) {

        BillDetailsVO bean = list.get(position);

        // The creation time goes into the view the layout names for a phone number.
        holder.tv_contact_phone.setText(StringUtil.timeStamp2Date(bean.getCreateTime(), null));

        // Example: tagType 3 shows the action as the title; tagType 1 shows the order id. Every
        // visibility is set in both branches, because recycled holders keep the last row's state.
        if(tagType > 2){
            holder.tv_customer_name.setText(bean.getAction());
            holder.tv_pay_mode.setVisibility(View.GONE);
            holder.iv_nav_right.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_customer_name.setText(bean.getOrderId());
            holder.tv_pay_mode.setVisibility(View.VISIBLE);
            holder.tv_pay_mode.setText(bean.getAction());
            holder.iv_nav_right.setVisibility(View.VISIBLE);
        }

        int type = bean.getType();
        // Example: type 5 with a money value shows "-" before the formatted amount, and type 12
        // shows "+".
        if (type < 10) {
            //支出
            holder.tv_debt_money.setText(String.format("-%s", StringUtil.getAmountFormat(bean.getMoney())));
        } else {
            //收入
            holder.tv_debt_money.setText(String.format("+%s", StringUtil.getAmountFormat(bean.getMoney())));
        }
        // Gold applies only to types of 10 or above when tagType is above 2. Type 12 with tagType
        // 1 stays dark grey. The else branch resets the colour for recycled holders.
        if(type >= 10 && tagType > 2){
            holder.tv_debt_money.setTextColor(0xffEFB352);
        }else{
            holder.tv_debt_money.setTextColor(0xff333333);
        }


        // Captures this row's bean and position at bind time and calls the listener directly.
        holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });

    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<BillDetailsVO> list) {
        // Appends to the constructor's list and redraws all rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Caches the row's child views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_customer_name;
        private TextView tv_contact_phone;
        private TextView tv_debt_money;
        private TextView tv_pay_mode;
        private ImageView iv_nav_right;
        private RelativeLayout ll_root_parent;

        public ViewHolder(View view) {
            super(view);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);
            tv_debt_money = (TextView) view.findViewById(R.id.tv_debt_money);
            tv_pay_mode = (TextView) view.findViewById(R.id.tv_pay_mode);
            iv_nav_right = (ImageView) view.findViewById(R.id.iv_nav_right);
            ll_root_parent = (RelativeLayout) view.findViewById(R.id.ll_root_parent);
        }

    }
    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(BillDetailsVO bean,int position);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
