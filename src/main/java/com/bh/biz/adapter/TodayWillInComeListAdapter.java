/*
 * Shows one row per day of expected income, with the total order count and money split into
 * delivery and dine-in figures, and opens a detail screen for that day when the row is tapped.
 * Data come from a list of string-keyed maps, and recycled rows reuse a ViewHolder kept in the
 * view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.account.WillInComeDetailActivity;

import java.util.HashMap;
import java.util.List;

public class TodayWillInComeListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {


	public TodayWillInComeListAdapter(Context context, List<HashMap<String, Object>> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate the layout and cache the seven text views; recycled rows read the
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_today_will_income_layout, null);
			
			holder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
			holder.sum_order_num = (TextView) convertView.findViewById(R.id.sum_order_num);
			holder.sum_money = (TextView) convertView.findViewById(R.id.sum_money);
			holder.out_sale_order_income = (TextView) convertView.findViewById(R.id.out_sale_order_income);
			holder.shop_order_income = (TextView) convertView.findViewById(R.id.shop_order_income);
			holder.out_sale_order_num = (TextView) convertView.findViewById(R.id.out_sale_order_num);
			holder.shop_order_num = (TextView) convertView.findViewById(R.id.shop_order_num);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HashMap<String, Object> map=list.get(position);
		
		holder.data_tv.setText(map.get("date").toString());
		// Wraps the count in the 共…单 label, so an order_num of 5 shows as 共5单.
		holder.sum_order_num.setText("共"+map.get("order_num").toString()+"单");
		holder.sum_money.setText(map.get("order_money").toString());
		holder.out_sale_order_income.setText(map.get("out_order_money").toString());
		holder.shop_order_income.setText(map.get("dine_order_money").toString());
		holder.out_sale_order_num.setText(map.get("out_order_num").toString());
		holder.shop_order_num.setText(map.get("dine_order_num").toString());
		
		// A new listener is attached on every bind, so a recycled view always opens the day at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Reads date, timeId and order_money from the list again at click time and passes
				// them as string extras; each must be present and non-null or toString() throws.
				context.startActivity(new Intent(context, WillInComeDetailActivity.class).putExtra("date", getList().get(position).get("date").toString()).putExtra("timeId", getList().get(position).get("timeId").toString())
						.putExtra("order_money", getList().get(position).get("order_money").toString()));
				
			}
		});
		
		
		return convertView;
	}

	private class ViewHolder {
		TextView data_tv;//日期
		TextView sum_order_num;//共多少单
		TextView sum_money;//总收入
		TextView out_sale_order_income;//外卖订单收入
		TextView shop_order_income;//堂食订单收入
		TextView out_sale_order_num;//外卖订单数
		TextView shop_order_num;//堂食订单数
	}

}
