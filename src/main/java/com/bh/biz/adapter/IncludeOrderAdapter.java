/*
 * Renders read-only invoice rows showing order number, issuer, amount and creation time, with the
 * row and its detail label both tappable. Both tap targets are wired through the shared
 * setOnClickListener helper with type 0. The listener therefore receives the bean and position but
 * cannot tell which target was tapped. refreshData appends to the existing rows instead of
 * replacing them.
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
import com.bh.biz.bean.InvoiceManagementBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class IncludeOrderAdapter extends RecyclerView.Adapter<IncludeOrderAdapter.ViewHolder> {

    private Context context;
    private List<InvoiceManagementBean> list;

    public IncludeOrderAdapter(Context context, List<InvoiceManagementBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_billing_record_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InvoiceManagementBean bean = list.get(position);

        holder.tv_order_number_invoice.setText("订单号：" + bean.getPay_id());
        holder.tv_operating_invoice.setText("开票方：" + bean.getOperating_permit());
        // order states from 5 on show the amount as negative, in red
        if (bean.getMerchantOrderState() >= 5) {
            holder.tv_price_invoice.setText("开票金额：¥ -" + StringUtil.getAmountFormat(bean.getOrigin()));
            holder.tv_price_invoice.setTextColor(0xFFFF0000);
        } else {
            holder.tv_price_invoice.setText("开票金额：¥" + StringUtil.getAmountFormat(bean.getOrigin()));
            holder.tv_price_invoice.setTextColor(0xFF605F5F);
        }
        // Appending "000" to the time as a string multiplies it by 1000, e.g. 12345 becomes
        // "12345000", before timeStamp2Date formats it with null as its second argument.
        holder.tv_time_invoice.setText(StringUtil.timeStamp2Date(bean.getCreate_time() + "000", null));
        // The same type 0 is used for both targets, unlike the selectable list, which passes 1 and
        // 2.
        setOnClickListener(holder.ll_root_parent_invoice, bean, position, 0);
        setOnClickListener(holder.tv_order_detail_invoice, bean, position, 0);
    }

    /**
     * Wraps a tap on the given view so it reports bean, position and type; while no listener is
     * registered, taps do nothing.
     */
    private void setOnClickListener(View holder, final InvoiceManagementBean bean, final int position, final int type) {
        try {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(bean, position, type);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Appends listdata to the current list, so earlier rows stay; since the constructor kept the
     * caller's list reference, the caller's list grows too.
     */
    public void refreshData(List<InvoiceManagementBean> listdata) {
        this.list.addAll(listdata);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_number_invoice, tv_operating_invoice, tv_price_invoice,
                tv_time_invoice, tv_order_detail_invoice;
        LinearLayout ll_root_parent_invoice;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_number_invoice = itemView.findViewById(R.id.tv_order_number_invoice);
            tv_order_detail_invoice = itemView.findViewById(R.id.tv_order_detail_invoice);
            tv_operating_invoice = itemView.findViewById(R.id.tv_operating_invoice);
            tv_price_invoice = itemView.findViewById(R.id.tv_price_invoice);
            tv_time_invoice = itemView.findViewById(R.id.tv_time_invoice);
            ll_root_parent_invoice = itemView.findViewById(R.id.ll_root_parent_invoice);
        }


    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(InvoiceManagementBean bean, int position, int type);

    }
}
