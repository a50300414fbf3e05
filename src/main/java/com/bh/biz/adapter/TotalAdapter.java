/*
 * Lists name and quantity pairs from TotalBean items in two text views, reusing rows through a
 * ViewHolder kept in the view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.TotalBean;

import java.util.List;

public class TotalAdapter extends BaseGenericAdapter<TotalBean> {

	public TotalAdapter(Context context, List<TotalBean> list) {
		super(context, list);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The two text views are looked up only when a row is first inflated; later binds reuse
		// them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lineshopcool_items_items, null);
			holder.lblmenuName = (TextView) convertView.findViewById(R.id.lblmenuName);
			holder.lblmenuber = (TextView) convertView.findViewById(R.id.lblmenuber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lblmenuName.setText(list.get(position).getName());
		holder.lblmenuber.setText(list.get(position).getQuantity());
		return convertView;
	}

	private class ViewHolder {
		TextView lblmenuName;
		TextView lblmenuber;
	}

}
