/*
 * Binds a list of hash maps, one per pending-income order, to rows showing order number, amount,
 * order type and completion time. Each row's views are looked up once and kept in a holder stored
 * as the row's tag, so recycled rows skip findViewById. refreshView swaps in a new list and
 * redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WillInComeDetailListAdapter extends BaseGenericAdapter<HashMap<String,Object>> {
	
	public WillInComeDetailListAdapter(Context context, final List<HashMap<String,Object>> list) {
		super(context, list);
		// The inflater comes from the given context's layout inflater service, and getView uses it
		// to build new rows.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private class ViewHolder {
		// 订单编号
		TextView order_num_tv;
		// 待入账金额
		TextView will_income_money;
		// 订单类型
		TextView will_income_order_type;
		// 完成日期
		TextView order_finish_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(
					R.layout.adapter_will_income_detail_item_layout, null);
			
			viewHolder.order_num_tv = (TextView) convertView
					.findViewById(R.id.order_num_tv);
			viewHolder.will_income_money = (TextView) convertView
					.findViewById(R.id.will_income_money);
			viewHolder.will_income_order_type = (TextView) convertView
					.findViewById(R.id.will_income_order_type);
			viewHolder.order_finish_time = (TextView) convertView
					.findViewById(R.id.order_finish_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Each map must hold non-null values under pay_id, money, sale_type and complete_time,
		// because toString is called on each value directly.
		HashMap<String,Object> map = list.get(position);
		viewHolder.order_num_tv.setText("订单编号："+map.get("pay_id").toString());
		viewHolder.will_income_money.setText(map.get("money").toString());
		// Type codes 1 to 4 pick a label, so "3" shows 闪购订单. Any other code sets empty text, which
		// also clears a label left on a recycled row.
		String type = map.get("sale_type").toString();
		if("1".equalsIgnoreCase(type))
			viewHolder.will_income_order_type.setText("外卖订单");
		else if("2".equalsIgnoreCase(type))
			viewHolder.will_income_order_type.setText("门店订单");
		else if("3".equalsIgnoreCase(type))
			viewHolder.will_income_order_type.setText("闪购订单");
		else if("4".equalsIgnoreCase(type))
			viewHolder.will_income_order_type.setText("扫码订单");
		else
			viewHolder.will_income_order_type.setText("");
		
		viewHolder.order_finish_time.setText(map.get("complete_time").toString());
		
		return convertView;
	}

	public void refreshView(ArrayList<HashMap<String, Object>> mAdapterList) {
		// The adapter keeps the passed list reference itself, and notifyDataSetChanged makes the
		// list view redraw from it.
		this.list = mAdapterList;
		notifyDataSetChanged();
	}
}
