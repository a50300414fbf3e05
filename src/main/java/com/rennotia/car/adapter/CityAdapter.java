/*
 * ArrayAdapter that renders each CarSortModel by putting its name into one TextView of a
 * caller-supplied layout, reusing recycled views.
 */
package com.rennotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.car.view.CarSortModel;

import java.util.List;

/**
 * 热门品牌格子：每格显示品牌名
 */
public class CityAdapter extends ArrayAdapter<CarSortModel> {

	/**
	 * Layout id kept for inflation in getView, since ArrayAdapter does not expose the one passed
	 * to super.
	 */
	private int resource;

	public CityAdapter(Context context, int resource, List<CarSortModel> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, null);
		}
		// The layout must contain tv_name_hot_car; the lookup is repeated on every bind, including
		// for recycled views.
		TextView name = (TextView) convertView.findViewById(R.id.tv_name_hot_car);
		name.setText(getItem(position).getName());
		return convertView;
	}
}
