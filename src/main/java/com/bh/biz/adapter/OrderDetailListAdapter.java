/*
 * Shows an order's state history in a list view, one row per OrderState with its state name and
 * creation time. Each getView call reuses convertView when the list supplies one and otherwise
 * inflates a new row, then overwrites both text fields, so a recycled row never keeps text from
 * its earlier position.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.OrderState;

import java.util.List;

/**
 * 订单详情里的状态流转：每一步的状态和时间
 */
public class OrderDetailListAdapter extends BaseGenericAdapter<OrderState> {

	public OrderDetailListAdapter(Context context, List<OrderState> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_state, null);
		}
		OrderState state = list.get(position);
		((TextView) convertView.findViewById(R.id.order_state_name)).setText(state.getState_name());
		((TextView) convertView.findViewById(R.id.order_state_time)).setText(state.getCreate_time());
		return convertView;
	}
}
