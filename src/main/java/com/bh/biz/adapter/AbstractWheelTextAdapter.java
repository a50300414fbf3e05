/*
 * Base WheelViewAdapter that turns each item into a centered TextView. Subclasses supply the item
 * count and the text for an index. Observers passed to register are kept in a list and removed
 * again on unregister.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.business.suplierusercenter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：子类给出条目数和每项的文字，这里做成居中的 TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 第 index 项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced with a
		// new one.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setGravity(Gravity.CENTER);
		// Out-of-range indexes show blank text; for example, with 3 items, index 3 or -1 gets null
		// and getItemText is never called.
		text.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : null);
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Unlike getItem, no gravity is set here, so a new TextView keeps its default gravity.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setText("");
		return text;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
