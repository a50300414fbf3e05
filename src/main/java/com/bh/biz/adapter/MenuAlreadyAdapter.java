/*
 * Renders each Line_CoolMenuBean as a row from the already_items layout, reusing a row and its
 * ViewHolder when the list hands one back. Each row shows the bean's order count in lblnum.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Line_CoolMenuBean;

import java.util.List;

/**
 * 菜单adapter
 *
 */

public class MenuAlreadyAdapter extends BaseGenericAdapter<Line_CoolMenuBean> {

	public MenuAlreadyAdapter(Context context, List<Line_CoolMenuBean> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its views are cached in a ViewHolder stored as the row's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.already_items, null);
			viewHolder.lblname = (TextView) convertView
					.findViewById(R.id.lblname);
			viewHolder.lblnum = (TextView) convertView.findViewById(R.id.lblnum);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Appending "" turns the order count into a String, so setText takes it as text.
		viewHolder.lblnum.setText(list.get(position).getOrder_num()+""); 

		return convertView;

	}

	private class ViewHolder {
		public TextView  lblnum,lblname;
	}

}
