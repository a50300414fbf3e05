/*
 * Binds a list of RoundBean entries to rows of the select_round_items layout, showing only each
 * entry's name.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.RoundBean;

import java.util.List;

public class SelectRoundAdapter extends BaseGenericAdapter<RoundBean> {

	List<RoundBean> list;

	Dialog wheelViewDialog;

	public SelectRoundAdapter(Context context, List<RoundBean> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.select_round_items, null);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Reads from this class's own list reference, the same list handed to the superclass; view
		// holders are reused through the row's tag.
		holder.txt_name.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		TextView txt_name;
	}

}
