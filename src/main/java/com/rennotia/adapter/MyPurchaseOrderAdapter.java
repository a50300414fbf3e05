/*
 * Drives a ListView of purchase orders, using the list, inflater and context inherited from
 * BaseGenericAdapter. Each row shows the order number, total price and quantity, and only orders
 * in state 2 get a confirm-receipt button. Taps on the row and on the button go to one listener,
 * told apart by flag 0 or 1. removeItem drops an order by index and redraws the list.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.OrderBean;

import java.util.List;

/**
 * 订单适配器类
 */
public class MyPurchaseOrderAdapter extends BaseGenericAdapter<OrderBean> {

    private OnItemClickListener mOnItemClickListener;//点击子项的监听

    public MyPurchaseOrderAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the holder lives
        // only for this call and is never stored as a tag.
        ViewHolder holder = new ViewHolder();
        // With a null root, the layout params declared on the item layout's root are not applied.
        convertView = mInflater.inflate(R.layout.item_order_view_layout, null);

        holder.tv_number_order_view = (TextView) convertView.findViewById(R.id.tv_number_order_view);
        holder.tv_money_order_view = (TextView) convertView.findViewById(R.id.tv_money_order_view);
        holder.tv_count_order_view = (TextView) convertView.findViewById(R.id.tv_count_order_view);
        holder.tv_ok_order_view = (TextView) convertView.findViewById(R.id.tv_ok_order_view);
        holder.ll_root_order_view = (LinearLayout) convertView.findViewById(R.id.ll_root_order_view);

        //获取指定的item
        final OrderBean bean = list.get(position);

        // The labels read order number, total price with a yuan sign, and quantity.
        holder.tv_number_order_view.setText("订单号  " + bean.getOrderId());
        holder.tv_money_order_view.setText("总价：¥ " + bean.getMoney());
        holder.tv_count_order_view.setText("数量：" + bean.getSum());
        // Only state 2 shows the button, labelled confirm receipt; a row in state 1, for example,
        // has the button hidden.
        if (bean.getState() == 2) {
            holder.tv_ok_order_view.setText("确认收货");
            holder.tv_ok_order_view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ok_order_view.setVisibility(View.GONE);
        }
        holder.ll_root_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row reports flag 0.
                mOnItemClickListener.onItemClick(bean, position, 0);
            }
        });
        holder.tv_ok_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the button reports flag 1, with the same bean and position.
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_number_order_view, tv_money_order_view, tv_count_order_view, tv_ok_order_view;
        LinearLayout ll_root_order_view;
    }

    /**
     * 删除指定的items
     *
     * @param i
     */
    public void removeItem(int i) {
        // The index must lie in 0 to size minus 1; List.remove(int) removes by position and shifts
        // the later orders down, and the redraw then rebinds their listeners with their new
        // positions.
        list.remove(i);
        notifyDataSetChanged();
    }

    public int getSize() {
        // This guards against a null list, reporting zero orders.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(OrderBean bean, int position, int flag);//flag=0 点击整个item  flag=1 点击确认按钮
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
