/*
 * Binds supplier orders into RecyclerView cards: supplier name, a display label for the raw state
 * code, one text line per ordered item, and a footer with item count and total. onBindViewHolder
 * reads each SupplyOrder, rebuilds the goods lines, shows or hides the confirm-receipt and
 * logistics buttons by state, and wires four click targets. Every tap reaches the single listener
 * set through setOnItemClickListener, together with a code saying which target was tapped.
 * refreshData appends to the same list object passed to the constructor, so the caller's list
 * grows as well.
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
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.utils.StringUtil;

import java.util.List;

/**
 * 我的订单列表：供应商，状态，商品，合计；点击 1-详情 2-联系供货方 3-确认收货 4-查看物流
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /** 旧版订单页：催单后回到列表时要刷新 */
    public static boolean isUrgeTime;
    private Context context;
    private List<SupplyOrder> list;
    private OnItemClickListener mOnItemClickListener;

    public OrderListAdapter(Context context, List<SupplyOrder> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SupplyOrder bean = list.get(position);
        holder.tv_supply_name_order.setText(bean.getSupplyMerchantName());
        // A null state becomes the empty string before the switch, since a switch on a null String
        // throws NullPointerException.
        String state = bean.getOrderState() == null ? "" : bean.getOrderState();
        holder.tv_state_order.setText(getStateText(state));
        // Holders are recycled, so the goods container is emptied first; without this, lines from
        // the previously bound order would stay and the new ones would pile up after them.
        holder.ll_goods_order.removeAllViews();
        int num = 0;
        List<OrderDetail> details = bean.getOrderDetail();
        if (details != null) {
            for (OrderDetail d : details) {
                TextView tv = new TextView(context);
                tv.setText(d.getGoodsName() + "  x" + StringUtil.parseInt(d.getGoodsNum()));
                holder.ll_goods_order.addView(tv);
                // The footer counts pieces, not lines: two goods whose numbers StringUtil.parseInt
                // reads as 2 and 3 give num 5.
                num += StringUtil.parseInt(d.getGoodsNum());
            }
        }
        holder.tv_total_order.setText("共" + num + "件商品  合计¥" + StringUtil.getAmountFormat(bean.getActualCost()));
        //待收货的订单可以确认收货，发货后可以查看物流
        boolean waiting = "pay".equals(state) || "delivery".equals(state);
        holder.tv_confirm_order.setVisibility(waiting ? View.VISIBLE : View.GONE);
        holder.tv_route_order.setVisibility(waiting || "confirm".equals(state) ? View.VISIBLE : View.GONE);
        // The order object and the position at bind time are captured in each handler, so the
        // listener gets the order shown on the card rather than looking it up again.
        setOnClickListener(holder.ll_root_parent_order, bean, position, 1);
        setOnClickListener(holder.tv_call_order, bean, position, 2);
        setOnClickListener(holder.tv_confirm_order, bean, position, 3);
        setOnClickListener(holder.tv_route_order, bean, position, 4);
    }

    /**
     * Maps a raw state code to its display label; any code not listed, including the empty string,
     * yields an empty label.
     */
    private String getStateText(String state) {
        switch (state) {
            case "unpay":
                return "等待付款";
            case "pay":
                return "已付款";
            case "delivery":
                return "工厂已发货";
            case "confirm":
                return "交易成功";
            case "cancel":
                return "订单已取消";
            case "refund":
                return "已退货";
            case "refundhs":
                return "已回收";
        }
        return "";
    }

    /**
     * The listener field is read when the tap happens, not at bind time, so setting or clearing it
     * after binding takes effect on the next tap, and a tap while it is null does nothing.
     */
    private void setOnClickListener(View view, final SupplyOrder bean, final int position, final int viewId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position, viewId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据（追加到列表）
     */
    public void refreshData(List<SupplyOrder> mlist) {
        // Adds to the end and redraws every row; the list given to the constructor must be
        // non-null and modifiable for addAll to succeed.
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_root_parent_order;
        TextView tv_supply_name_order;
        TextView tv_state_order;
        LinearLayout ll_goods_order;
        TextView tv_total_order;
        TextView tv_call_order;
        TextView tv_route_order;
        TextView tv_confirm_order;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root_parent_order = itemView.findViewById(R.id.ll_root_parent_order);
            tv_supply_name_order = itemView.findViewById(R.id.tv_supply_name_order);
            tv_state_order = itemView.findViewById(R.id.tv_state_order);
            ll_goods_order = itemView.findViewById(R.id.ll_goods_order);
            tv_total_order = itemView.findViewById(R.id.tv_total_order);
            tv_call_order = itemView.findViewById(R.id.tv_call_order);
            tv_route_order = itemView.findViewById(R.id.tv_route_order);
            tv_confirm_order = itemView.findViewById(R.id.tv_confirm_order);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SupplyOrder bean, int position, int viewId);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
