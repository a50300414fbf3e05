/*
 * Lists places with a title line showing the bean's name and a second line showing its address.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.SearchKeyAddressBean;

import java.util.List;

public class SearchKeyAddressAdapter extends BaseGenericAdapter<SearchKeyAddressBean> {

	public SearchKeyAddressAdapter(Context context,
			List<SearchKeyAddressBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.search_key_address_items, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both lines are set on every call, so a recycled row never keeps the previous entry's
		// text.
		holder.tv_title.setText(list.get(position).getName());
		holder.tv_address.setText(list.get(position).getAddress());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title;
		TextView tv_address;
	}

}
