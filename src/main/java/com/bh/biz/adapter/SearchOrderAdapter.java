/*
 * Renders StoreOrder rows, building a status label from the refund state, order state and payment
 * state, and showing the store title, payment id, creation and send times and order number. The
 * raw list is cast to StoreOrder for each row, and a new row is inflated on every call.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.StoreOrder;

import java.util.List;

public class SearchOrderAdapter extends BaseGenericAdapter {

    public SearchOrderAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.layout_search_list_item, null);
        holder.tv_storeName = (TextView) convertView.findViewById(R.id.tv_storeName);
        holder.tv_orderState = (TextView) convertView
                .findViewById(R.id.tv_orderState);
        holder.tv_payNum = (TextView) convertView.findViewById(R.id.tv_payNum);
        holder.tv_createOrderTime = (TextView) convertView.findViewById(R.id.tv_createOrderTime);
        holder.tv_sendOrderTime = (TextView) convertView.findViewById(R.id.tv_sendOrderTime);
        holder.tv_orderNum = (TextView) convertView.findViewById(R.id.tv_orderNum);
        convertView.setTag(holder);
        // The adapter is raw-typed, so each item is cast here; an item that is not a StoreOrder
        // throws ClassCastException.
        StoreOrder order = (StoreOrder) list.get(position);

        // Both states are dereferenced with equals, so a null rstate or state, and further down a
        // null pay_state, throws NullPointerException.
        String rstate= order.getRstate();
        String state=order.getState();

        holder.tv_storeName.setText(order.getTitle());

     //处理订单状态逻辑
     		if(rstate.equals("askrefund")){
         		// The label is built in three passes: a refund request, accept or delivery sets a
         		// base text; a paid or unpaid suffix is then always appended; finally confirm,
         		// delivery_done or evaluated replace the whole text and drop the suffix. For
         		// example, state "accept" with pay_state "unpay" gives "已接单(未付款)", and state
         		// "confirm" with rstate "berefund" gives "已完成(已退款)".
         		holder.tv_orderState.setText("申请退款");
             }else if(state.equals("accept")){
         		holder.tv_orderState.setText("已接单");
             }else if(state.equals("delivery")) {//配送员取走了订单
                 holder.tv_orderState.setText("配送中");
             }
         if(order.getPay_state().equals("unpay")) {
        		 // If none of the first branches matched, the suffix is appended to the text the
        		 // layout starts with.
        		 holder.tv_orderState.append("(未付款)");
             	}
         else{
       		holder.tv_orderState.append("(已付款)");
         }
         // setText here replaces the base text and the payment suffix alike.
         if(state.equals("confirm")) {
        	 if(rstate.equals("berefund")){
              		holder.tv_orderState.setText("已完成(已退款)");
              	}else {
            		holder.tv_orderState.setText("已完成");
              		}

         }
         else if (state.equals("delivery_done")) {
     		holder.tv_orderState.setText("已配送");
         }else if (state.equals("evaluated")) {
     		holder.tv_orderState.setText("已评价");
         }

        holder.tv_payNum.setText(order.getPay_id());
        holder.tv_createOrderTime.setText(order.getCreate_time());
        holder.tv_sendOrderTime.setText(order.getStart_send_time());
        holder.tv_orderNum.setText(order.getOrder_num());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_storeName, tv_orderState, tv_payNum, tv_createOrderTime, tv_sendOrderTime, tv_orderNum;
    }

}
