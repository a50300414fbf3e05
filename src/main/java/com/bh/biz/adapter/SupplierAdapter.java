/*
 * Inflates a new supplier row layout for every position, ignoring convertView, and tags it with an
 * empty ViewHolder; no item data is bound to the row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;

import java.util.List;

public class SupplierAdapter extends BaseGenericAdapter {

	public SupplierAdapter(final Context context, List list) {
		super(context,list);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.layout_supplier_lv_item, null);
		convertView.setTag(holder);
		return convertView;
	}

	private class ViewHolder {

	}

}
