/*
 * Lists menu entries by name and price, putting a yuan sign before the price. Rows are recycled:
 * the first inflation stores a ViewHolder as the view's tag, later calls reuse it, and both text
 * views are rebound on every call.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MenuDetail;

import java.util.List;

public class RestaurantMenutvAdapter extends BaseGenericAdapter<MenuDetail> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.restaurant_menutv_itmes,
					null);
			holder.txtname = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtprice = (TextView) convertView
					.findViewById(R.id.txt_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtname.setText(list.get(position).getName());
		// getPrice is concatenated unformatted, so a price of 8 shows "¥8".
		holder.txtprice.setText("¥" + list.get(position).getPrice());
		return convertView;
	}

	public RestaurantMenutvAdapter(Context context, List<MenuDetail> list) {
		super(context, list);
	}

	private class ViewHolder {
		TextView txtname;
		TextView txtprice;
	}
}
