/*
 * Renders selectable invoice rows with the same fields as the order list plus a check icon.
 * Selection state lives on each InvoiceManagementBean rather than in the adapter, so it survives
 * view recycling and the appending done by refreshData. checkItem changes one bean and redraws
 * only its row. getList exposes the beans so callers can read which ones are checked. Taps on the
 * row report type 1 and taps on the detail label report type 2, so one listener can tell the two
 * targets apart.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.InvoiceManagementBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class InvoiceManagementAdapter extends RecyclerView.Adapter<InvoiceManagementAdapter.ViewHolder> {

    private Context context;
    private List<InvoiceManagementBean> list;

    public InvoiceManagementAdapter(Context context, List<InvoiceManagementBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_invoice_management_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InvoiceManagementBean bean = list.get(position);

        // The icon follows bean.isCheck on every bind, so a recycled holder shows the state of the
        // bean now bound to it rather than its previous one.
        if (bean.isCheck()) {
            holder.iv_choose_invoice.setImageResource(R.mipmap.icon_select_selected);
        } else {
            holder.iv_choose_invoice.setImageResource(R.mipmap.engine_option);
        }
        holder.tv_order_number_invoice.setText("订单号：" + bean.getPay_id());
        holder.tv_operating_invoice.setText("开票方：" + bean.getOperating_permit());
        // order states from 5 on show the amount as negative, in red
        if (bean.getMerchantOrderState() >= 5) {
            holder.tv_price_invoice.setText("金额：¥ -" + StringUtil.getAmountFormat(bean.getOrigin()));
            holder.tv_price_invoice.setTextColor(0xFFFF0000);
        } else {
            holder.tv_price_invoice.setText("金额：¥" + StringUtil.getAmountFormat(bean.getOrigin()));
            holder.tv_price_invoice.setTextColor(0xFF605F5F);
        }
        // Appending "000" as a string scales the time by 1000, e.g. 12345 becomes "12345000",
        // before formatting.
        holder.tv_time_invoice.setText(StringUtil.timeStamp2Date(bean.getCreate_time() + "000", null));
        // Type 1 marks a tap on the whole row and type 2 a tap on the detail label.
        setOnClickListener(holder.ll_root_parent_invoice, bean, position, 1);
        setOnClickListener(holder.tv_order_detail_invoice, bean, position, 2);
    }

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
     * Appends rather than replaces, keeping existing beans and their check state; the caller's
     * list passed to the constructor grows as well.
     */
    public void refreshData(List<InvoiceManagementBean> listdata) {
        this.list.addAll(listdata);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size-1 return without change, e.g. -1 or size itself; a valid
     * position sets the flag on its bean and redraws only that row through notifyItemChanged.
     */
    public void checkItem(boolean isCheck, int position) {
        try {
            if (position < 0 || position >= list.size()) {
                return;
            }
            InvoiceManagementBean bean = list.get(position);
            bean.setCheck(isCheck);
            notifyItemChanged(position);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the list the adapter renders, so changes made through it appear after the next
     * notify call.
     */
    public List<InvoiceManagementBean> getList() {
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_number_invoice, tv_operating_invoice, tv_price_invoice,
                tv_time_invoice, tv_order_detail_invoice;
        ImageView iv_choose_invoice;
        LinearLayout ll_root_parent_invoice;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_number_invoice = itemView.findViewById(R.id.tv_order_number_invoice);
            tv_order_detail_invoice = itemView.findViewById(R.id.tv_order_detail_invoice);
            tv_operating_invoice = itemView.findViewById(R.id.tv_operating_invoice);
            tv_price_invoice = itemView.findViewById(R.id.tv_price_invoice);
            tv_time_invoice = itemView.findViewById(R.id.tv_time_invoice);
            iv_choose_invoice = itemView.findViewById(R.id.iv_choose_invoice);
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
