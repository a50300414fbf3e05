/*
 * Lists the goods lines of a warehouse order, each with name, code, supply quantity and replenish
 * quantity. Confirm and reject controls appear while a line's state is set and not "1". Taps on
 * the two controls reach one OnItemClickListener, with code 1 or 2 as its third argument.
 * refreshData appends to the constructor's list and rebinds every row.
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
import com.bh.biz.bean.WarehouseOrderDetail;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.AutoSplitTextView;

import java.util.List;

public class WarehouseOrderDetailsAdapter extends RecyclerView.Adapter<WarehouseOrderDetailsAdapter.ViewHolder> {

    private Context context;
    private List<WarehouseOrderDetail> list;
    private WarehouseOrderDetailsAdapter.OnItemClickListener mOnItemClickListener;


    public WarehouseOrderDetailsAdapter(Context context, List<WarehouseOrderDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WarehouseOrderDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_out_warehose_order_details1, parent, false);
        WarehouseOrderDetailsAdapter.ViewHolder vh = new WarehouseOrderDetailsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(WarehouseOrderDetailsAdapter.ViewHolder holder, int position) {
        WarehouseOrderDetail bean = list.get(position);
        // The top spacer appears only on row 0 and is hidden on all others, because recycled
        // holders keep whatever visibility they last had.
        if (position == 0) {
            holder.view_top_out_warehouse.setVisibility(View.VISIBLE);
        } else {
            holder.view_top_out_warehouse.setVisibility(View.GONE);
        }
        holder.goods_name.setText(bean.getGoodsName());
        holder.goods_jfcode.setText(bean.getJfcode());
        // Concatenating with "" turns the quantity into a String, so setText takes the
        // CharSequence form and shows the number as text.
        holder.sum.setText(bean.getfSum() + "");//供货数量;
        holder.pos_fsum.setText(bean.getrSum() + "");//补货数量;
        String goods_state = bean.getGoodsState();//	0 待入库；1 已入库   4 少货(补货); 5 拒收(回退）
        // The controls show only for a non-empty state other than "1": "0", "4" or "5" show them,
        // and "1", null or empty hide them. Every path sets visibility so that recycled rows do
        // not keep the other state.
        if (!StringUtil.isEmpty(goods_state)) {
            if ("1".equals(goods_state)) {
                holder.ll_operation_control.setVisibility(View.GONE);
            } else {
                holder.ll_operation_control.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll_operation_control.setVisibility(View.GONE);
        }
        // ok_to_warehouse reports 1 and jog_to_warehouse reports 2. The listener is called
        // directly, so it must be set before rows can be tapped.
        holder.ok_to_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });

        holder.jog_to_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_operation_control, ok_to_warehouse, jog_to_warehouse;
        private TextView sum, goods_jfcode, pos_fsum, sum_txt;
        private AutoSplitTextView goods_name;
        private View view_top_out_warehouse;
        private ImageView iv_finish_alert_liwod;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_operation_control = itemView.findViewById(R.id.ll_operation_control);
            ok_to_warehouse = itemView.findViewById(R.id.ok_to_warehouse);
            jog_to_warehouse = itemView.findViewById(R.id.jog_to_warehouse);
            sum = itemView.findViewById(R.id.sum);
            goods_jfcode = itemView.findViewById(R.id.goods_jfcode);
            pos_fsum = itemView.findViewById(R.id.pos_fsum);
            sum_txt = itemView.findViewById(R.id.sum_txt);
            goods_name = itemView.findViewById(R.id.goods_name);
            view_top_out_warehouse = itemView.findViewById(R.id.view_top_out_warehouse);
            iv_finish_alert_liwod = itemView.findViewById(R.id.iv_finish_alert_liwod);
        }
    }

    //刷新数据，添加集合数据
    public void refreshData(List<WarehouseOrderDetail> list) {

        // Appends to the held list rather than replacing it, then redraws every row.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onItemClick(WarehouseOrderDetail bean, int pos, int num);
    }

    public void setOnItemClickListener(WarehouseOrderDetailsAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
