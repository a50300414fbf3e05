/*
 * Lists MenuSelect entries, one row per entry from the type_items layout, each showing the entry's
 * type name. Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MenuSelect;

import java.util.List;

/**
 * 菜单adapter
 *
 */

public class MenuTypeAdapter extends BaseGenericAdapter<MenuSelect> {

	public MenuTypeAdapter(Context context, List<MenuSelect> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.type_items, null);
			viewHolder.txtname = (TextView) convertView.findViewById(R.id.txt_typename);

			convertView.setTag(viewHolder);

		} else {
			// A recycled row already carries the holder that was set as its tag when it was
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txtname.setText(list.get(position).getTypeName());

		return convertView;

	}

	private class ViewHolder {
		public TextView txtname;
	}
}
