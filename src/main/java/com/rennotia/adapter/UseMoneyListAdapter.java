/*
 * Fills a ListView of money records, one row each for budget type, amount, state and state time.
 * Rows alternate white and light gray backgrounds by position. Row views are reused, with their
 * TextView lookups cached in a Holder stored as the view tag.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.UseMoneyBean;

import java.util.List;

public class UseMoneyListAdapter extends BaseGenericAdapter<UseMoneyBean> {
	private LayoutInflater inflater;

	public UseMoneyListAdapter(Context context, List<UseMoneyBean> list) {
		super(context, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflated with no parent, so the layout params on the XML root are not applied.
			convertView = mInflater.inflate(R.layout.usemoneylist_items, null);

			holder.money_type = (TextView) convertView.findViewById(R.id.money_type);
			holder.money_state = (TextView) convertView.findViewById(R.id.money_state);
			holder.money_money = (TextView) convertView.findViewById(R.id.money_money);
			holder.money_time = (TextView) convertView.findViewById(R.id.money_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// recycled rows need their stripe reset for the new position
		if(position%2==0){
			convertView.setBackgroundColor(Color.WHITE);
		}else if(position%2==1){
			// Takes a color resource id, while setBackgroundColor above takes a color value.
			convertView.setBackgroundResource(R.color.light_gray);
		}
		UseMoneyBean transferList = list.get(position);
		holder.money_type.setText(transferList.getBudgetType());
		holder.money_money.setText(transferList.getMoney());
		holder.money_state.setText(transferList.getState());
		holder.money_time.setText(transferList.getStateTime());	
		return convertView;
	}

	private class Holder {
		TextView money_type,money_state,money_money,money_time;
	}

}
