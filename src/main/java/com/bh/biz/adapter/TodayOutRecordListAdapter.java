/*
 * Renders expense records held as HashMap rows in one of two modes fixed at construction. Mode 0
 * shows single records of the day: the action field picks crowdsourcing or refund labels and
 * sale_type picks a channel label. Mode 1 shows one summary per date, and tapping the row opens
 * OutRecordDetailActivity with that date's timeId, date and sum. Every value is read with
 * get(...).toString(), so each key the active mode uses must be present with a non-null value.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.account.OutRecordDetailActivity;

import java.util.HashMap;
import java.util.List;

public class TodayOutRecordListAdapter extends BaseGenericAdapter<HashMap<String, Object>>{

	/**
	 * Only 0 and 1 are handled; any other value binds nothing, so the row keeps whatever text its
	 * inflated or recycled view already had.
	 */
	private int todayOrOld;//0今天，1历史
	
	public TodayOutRecordListAdapter(
			Context _Context,
			List<HashMap<String, Object>> _List, 
			int _TodayOrOld) {
		super(_Context, _List);
		todayOrOld = _TodayOrOld;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if(null == convertView)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_today_out_record_list_item_layout, null);
			holder.today_out_record_list_item_order_num = (TextView) convertView.findViewById(R.id.today_out_record_list_item_order_num);
			holder.today_out_record_list_item_state = (TextView) convertView.findViewById(R.id.today_out_record_list_item_state);
			holder.today_out_record_list_item_out_type_key = (TextView) convertView.findViewById(R.id.today_out_record_list_item_out_type_key);
			holder.today_out_record_list_item_out_type_value = (TextView) convertView.findViewById(R.id.today_out_record_list_item_out_type_value);
			holder.today_out_record_list_item_order_type_key = (TextView) convertView.findViewById(R.id.today_out_record_list_item_order_type_key);
			holder.today_out_record_list_item_order_type_value = (TextView) convertView.findViewById(R.id.today_out_record_list_item_order_type_value);
			holder.today_out_record_list_item_out_time_key = (TextView) convertView.findViewById(R.id.today_out_record_list_item_out_time_key);
			holder.today_out_record_list_item_out_time_value = (TextView) convertView.findViewById(R.id.today_out_record_list_item_out_time_value);
			holder.today_or_old_state_change_iv = (ImageView) convertView.findViewById(R.id.today_or_old_state_change_iv);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		
		// Mode 0 sets the order-number, state and type/time labels per record; the order-type key
		// label is left as the layout defines it.
		if(0 == todayOrOld)
		{
			holder.today_out_record_list_item_order_num.setText("订单编号："+map.get("pay_id").toString());

			// The action is compared ignoring case; any action other than "crowdsourcing" gets the
			// refund labels.
			if("crowdsourcing".equalsIgnoreCase(map.get("action").toString()))
			{
				holder.today_out_record_list_item_state.setText("众包支出");
				
				holder.today_out_record_list_item_out_time_key.setText("支出时间");
				holder.today_out_record_list_item_out_type_key.setText("众包支出");
			}
			else 
			{
				holder.today_out_record_list_item_state.setText("已退款");
				
				holder.today_out_record_list_item_out_type_key.setText("退单支出");
				holder.today_out_record_list_item_out_time_key.setText("退款时间");
			}
			
			// sale_type codes 1 to 4 each get a channel label. Any other code clears the label.
			if("1".equalsIgnoreCase(map.get("sale_type").toString()))
			{
				holder.today_out_record_list_item_order_type_value.setText("外卖");
			}
			else if("2".equalsIgnoreCase(map.get("sale_type").toString()))
			{
				holder.today_out_record_list_item_order_type_value.setText("门店");
			}
			else if("3".equalsIgnoreCase(map.get("sale_type").toString()))
			{
				holder.today_out_record_list_item_order_type_value.setText("闪购");
			}
			else if("4".equalsIgnoreCase(map.get("sale_type").toString()))
			{
				holder.today_out_record_list_item_order_type_value.setText("扫码");
			}
			else
			{
				holder.today_out_record_list_item_order_type_value.setText("");
			}
			// Amount and creation time are shown as the map holds them, without formatting.
			holder.today_out_record_list_item_out_type_value.setText(map.get("money").toString());
			holder.today_out_record_list_item_out_time_value.setText(map.get("create_time").toString());
		}
		else if(1 == todayOrOld)
		{
			// Mode 1 puts the date where the order number goes and fills the three key/value pairs
			// with the total, refund and crowdsourcing sums.
			holder.today_out_record_list_item_order_num.setText(map.get("date").toString());
			holder.today_out_record_list_item_state.setText("已支出");
			
			holder.today_out_record_list_item_out_type_key.setText("总支出");
			holder.today_out_record_list_item_out_type_value.setText(map.get("sum").toString());
			
			holder.today_out_record_list_item_order_type_key.setText("退单支出");
			holder.today_out_record_list_item_order_type_value.setText(map.get("refund").toString());
			
			holder.today_out_record_list_item_out_time_key.setText("众包支出\t");
			holder.today_out_record_list_item_out_time_value.setText(map.get("crowdsourcing").toString());
			
			// The indicator image is made visible only here; mode 0 never sets it, so its
			// visibility there comes from the layout.
			holder.today_or_old_state_change_iv.setVisibility(View.VISIBLE);
			// Only mode 1 rows get a click listener. The listener reads list.get(position) again
			// at click time, so it uses whatever record is at that position when tapped.
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					HashMap<String, Object> map = list.get(position);
					Intent intent = new Intent(context, OutRecordDetailActivity.class);
					intent.putExtra("timeId", map.get("timeId").toString());
					intent.putExtra("date", map.get("date").toString());
					
					intent.putExtra("sum", map.get("sum").toString());
					
					context.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's views so a recycled row skips findViewById; each key/value label pair is
	 * refilled per mode.
	 */
	private class ViewHolder
	{
		TextView today_out_record_list_item_order_num;
		TextView today_out_record_list_item_state;
		TextView today_out_record_list_item_out_type_key;
		TextView today_out_record_list_item_out_type_value;
		TextView today_out_record_list_item_order_type_key;
		TextView today_out_record_list_item_order_type_value;
		TextView today_out_record_list_item_out_time_key;
		TextView today_out_record_list_item_out_time_value;
		ImageView today_or_old_state_change_iv;
	}
}
