/*
 * Adapter for the order list whose rows open MyOrderDetaisActivity when tapped. getView inflates a
 * row, keeps its rl_order view in a holder set as the row's tag, and gives rl_order a click
 * listener bound to that holder.
 */
package com.talletia.jfshangjia_business.supply;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 我的订单_适配器
 *
 */
public class MyOrderAdapter extends BaseGenericAdapter {
	

	@SuppressWarnings("rawtypes")
	public MyOrderAdapter(Context context, List list) {
		super(context, list);
	}

	private class ViewHolder{
		private RelativeLayout rl_order;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a newly inflated row replace the incoming convertView on each call;
		// position does not change the row.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.layout_myorder_lv_item, null);
		holder.rl_order = (RelativeLayout) convertView.findViewById(R.id.rl_order);
		convertView.setTag(holder);
		holder.rl_order.setOnClickListener(new onItemClick(holder));
		return convertView;
	}

	public class onItemClick implements View.OnClickListener{

		private ViewHolder holder;
		
		/**
		 * Private, so only this adapter creates these listeners.
		 */
		private onItemClick(ViewHolder holder) {
			this.holder=holder;
		}
		
		@Override
		public void onClick(View v) {
			// Compares by reference, so only the holder's own rl_order starts the detail screen,
			// using the adapter's context.
			if(v ==holder.rl_order ){
				Intent intent = new Intent(context,MyOrderDetaisActivity.class);
				context.startActivity(intent);
			}
		}
		
	}

}
