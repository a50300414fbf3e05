/*
 * Binds a purchase list in which each row shows a part name, its OE text and a quantity with minus
 * and plus buttons. The adapter never changes a quantity itself. Each tap reports the bean, its
 * position and an action code to the listener: 0 for minus, 1 for plus and 2 for the quantity
 * text. A new count appears only after the host passes a list to updataAdapter, which rebinds
 * every row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.PurchaseBean;

import java.util.List;

public class PurchaseEpcAdapter extends RecyclerView.Adapter<PurchaseEpcAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    private List<PurchaseBean> list;

    public PurchaseEpcAdapter(Context context, List<PurchaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_epc_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PurchaseBean bean = list.get(position);
        holder.tv_name_purchase_epc.setText(bean.getName());
        // Read once and used both for the label and for the minus button's visibility.
        int num = bean.getNum();
        holder.tv_num_purchase_epc.setText(num + "");
        holder.tv_oe_purchase_epc.setText(bean.getOe());
        // At a quantity of 1 or less the minus button is hidden, so action 0 is only reachable
        // from 2 upward. For example, num 1 hides it and num 3 shows it.
        if (num <= 1) {
            holder.iv_sub_purchase_epc.setVisibility(View.GONE);
        } else {
            holder.iv_sub_purchase_epc.setVisibility(View.VISIBLE);
        }
        // Each of the three click handlers calls the listener without a check, so it must be set
        // before any row is tapped.
        holder.iv_sub_purchase_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 0);
            }
        });
        holder.iv_add_purchase_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });

        // Action code 2 comes from tapping the number itself rather than either button.
        holder.tv_num_purchase_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_purchase_epc,
                tv_oe_purchase_epc,
                tv_num_purchase_epc;

        ImageView iv_sub_purchase_epc,
                iv_add_purchase_epc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_purchase_epc = (TextView) itemView.findViewById(R.id.tv_name_purchase_epc);
            tv_oe_purchase_epc = (TextView) itemView.findViewById(R.id.tv_oe_purchase_epc);
            iv_sub_purchase_epc = (ImageView) itemView.findViewById(R.id.iv_sub_purchase_epc);
            iv_add_purchase_epc = (ImageView) itemView.findViewById(R.id.iv_add_purchase_epc);
            tv_num_purchase_epc = (TextView) itemView.findViewById(R.id.tv_num_purchase_epc);
        }

    }

    /**
     * Keeps the caller's list reference instead of copying it, then rebinds everything. A null
     * list shows no rows because getItemCount maps null to zero.
     */
    public void updataAdapter(List<PurchaseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PurchaseBean item, int position, int action);
    }

}
