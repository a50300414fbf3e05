/*
 * Renders selectable type chips, where each TypeBean's name is shown and its selection flag picks
 * the background drawable and text colour. Rows are recycled through a ViewHolder held in the view
 * tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.TypeBean;

import java.util.List;

public class TypePageAdapter extends BaseGenericAdapter<TypeBean> {


	public TypePageAdapter(Context context, List<TypeBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.page_type_items, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ll_send_type = (LinearLayout) convertView.findViewById(R.id.ll_send_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		// Both branches set the background and the colour, so a recycled chip never keeps the look
		// of its previous item; a selected chip gets white text and an unselected one gets gray
		// #989898.
		if (list.get(position).getIsSelect()) {
			holder.ll_send_type.setBackgroundResource(R.drawable.type_bg_border);
			holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.ll_send_type.setBackgroundResource(R.drawable.send_type_border);
			holder.tv_name.setTextColor(Color.parseColor("#989898"));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		LinearLayout ll_send_type;
	}

}
