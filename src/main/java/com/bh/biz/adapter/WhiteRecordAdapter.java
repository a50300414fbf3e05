/*
 * Shows credit-account records in a RecyclerView: description, order number when present,
 * formatted timestamp and a signed amount. onBindViewHolder picks the sign from the record's type,
 * and refreshData appends a further page to the list object given at construction and redraws
 * every row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.WhiteRecordBean;
import com.bh.biz.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 白条记录：说明，订单号，时间，金额（支出为负，还款为正）
 */
public class WhiteRecordAdapter extends RecyclerView.Adapter<WhiteRecordAdapter.ViewHolder> {

    private Context context;
    private List<WhiteRecordBean> list;

    public WhiteRecordAdapter(Context context, List<WhiteRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_white_record_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WhiteRecordBean bean = list.get(position);
        holder.tv_action_white.setText(bean.getAction());
        // A record without an order id gets an empty line rather than the label alone.
        holder.tv_order_white.setText(StringUtil.isNullEmpty(bean.getOrderId()) ? "" : "订单号：" + bean.getOrderId());
        // createTime holds epoch milliseconds as a string; it is parsed to a long and formatted in
        // the device's default time zone.
        holder.tv_time_white.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(StringUtil.parseLong(bean.getCreateTime()))));
        // Types below 10 are spending and get a minus sign, 10 and above are repayments with a
        // plus: type 3 with money "50" shows "-" before the formatted 50.
        if (bean.getType() < 10) {
            //支出
            holder.tv_money_white.setText("-" + StringUtil.getAmountFormat(bean.getMoney()));
        } else {
            //还款
            holder.tv_money_white.setText("+" + StringUtil.getAmountFormat(bean.getMoney()));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据（追加到列表）
     */
    public void refreshData(List<WhiteRecordBean> mlist) {
        // The constructor's list must be non-null and modifiable for addAll to work.
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_action_white;
        TextView tv_order_white;
        TextView tv_time_white;
        TextView tv_money_white;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_action_white = itemView.findViewById(R.id.tv_action_white);
            tv_order_white = itemView.findViewById(R.id.tv_order_white);
            tv_time_white = itemView.findViewById(R.id.tv_time_white);
            tv_money_white = itemView.findViewById(R.id.tv_money_white);
        }
    }
}
