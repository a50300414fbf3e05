/*
 * Binds CoolMenuBean entries to rows showing an order number and, when the entry has at least one
 * menu item, the name and quantity of its first item.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.CoolMenuBean;

import java.util.List;

public class ShopCoolAdapter extends BaseGenericAdapter<CoolMenuBean> {

	public ShopCoolAdapter(Context context, List<CoolMenuBean> mItems) {
		super(context, mItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopcool_items, null);
			holder.lblnum = (TextView) convertView.findViewById(R.id.lblnum);
			holder.lblmenuName = (TextView) convertView.findViewById(R.id.lblmenuName);
			holder.lblmenuber = (TextView) convertView.findViewById(R.id.lblmenuber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The order number is parsed and printed again as an integer, so "007" shows as 7; a
		// non-numeric value throws NumberFormatException.
		holder.lblnum.setText("" + Integer.parseInt(list.get(position).getOrder_num()));
		// 没有菜品时不再读取第一个菜品的数量
		holder.lblmenuName.setText("");
		holder.lblmenuber.setText("");
		// Both text views are blanked beforehand, so the early returns below leave no values from
		// a recycled row.
		if (list.get(position).getMenuList()!=null) {
			// Rows with a null or empty menu list return early, with their name and quantity views
			// left empty.
			if(list.get(position).getMenuList().size()>0){
				holder.lblmenuName.setText(list.get(position).getMenuList().get(0).getName());
			}else{
				return convertView;
			}
		}else{
			return convertView;
		}

			// Reached only when the menu list has at least one entry, so index 0 exists here.
			holder.lblmenuber.setText(list.get(position).getMenuList().get(0).getQuantity());




		return convertView;
	}

	private class ViewHolder {
		TextView lblnum;
		TextView lblmenuName;
		TextView lblmenuber;
	}

}
