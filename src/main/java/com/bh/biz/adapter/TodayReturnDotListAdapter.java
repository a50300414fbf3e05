/*
 * Binds each row of a list of string-keyed maps to a daily rebate row showing the date, rebate
 * amount, order count and arrival state, reusing inflated rows through a ViewHolder stored in the
 * view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.HashMap;
import java.util.List;

public class TodayReturnDotListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {

	public TodayReturnDotListAdapter(Context context, List<HashMap<String, Object>> list) {
		super(context, list);
		// Replaces the inherited inflater with one taken from the context's layout inflater
		// service before any row is built.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// four text views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_today_return_dot_list_item_layout, null);
			
			holder.return_dot_list_item_data = (TextView) convertView.findViewById(R.id.return_dot_list_item_data);
			holder.return_dot_list_item_state = (TextView) convertView.findViewById(R.id.return_dot_list_item_state);
			holder.return_dot_value_tv = (TextView) convertView.findViewById(R.id.return_dot_value_tv);
			holder.return_dot_order_num_tv = (TextView) convertView.findViewById(R.id.return_dot_order_num_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every map must hold non-null "date", "rebateMoney", "orderCount" and "state" values,
		// since toString() is called on each.
		HashMap<String, Object> map=list.get(position);
		holder.return_dot_list_item_data.setText(map.get("date").toString());
		holder.return_dot_value_tv.setText(map.get("rebateMoney").toString());
		holder.return_dot_order_num_tv.setText(map.get("orderCount").toString());
		
		// State "0" shows not arrived and "1" shows arrived; any other value clears the text, so a
		// recycled row never keeps the previous row's state.
		if("0".equalsIgnoreCase(map.get("state").toString())){//未到账
			holder.return_dot_list_item_state.setText("未到账");
		}else if("1".equalsIgnoreCase(map.get("state").toString())){//已到账
			holder.return_dot_list_item_state.setText("已到账");
		}else{
			holder.return_dot_list_item_state.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView return_dot_list_item_data;//返点日期
		TextView return_dot_order_num_tv;//返点单数
		TextView return_dot_value_tv;//返点金额
		TextView return_dot_list_item_state;//返点状态
	}

}
