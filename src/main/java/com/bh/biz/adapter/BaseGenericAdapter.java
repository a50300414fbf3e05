/*
 * Base for ListView adapters backed by a List. It supplies count, item and id lookups plus helpers
 * to swap, clear or append the data, and leaves getView to subclasses.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据 list，子类只写 getView；改动数据后由调用者 notifyDataSetChanged()
 */
public abstract class BaseGenericAdapter<T> extends BaseAdapter {

	protected final String TAG = getClass().getSimpleName();
	protected Context context;
	protected List<T> list;
	protected LayoutInflater mInflater;

	public BaseGenericAdapter(Context context, List<T> list) {
		this.context = context;
		// A null list becomes an empty ArrayList so clearList and addList work at once; setList
		// stores whatever it is given, including null.
		this.list = list == null ? new ArrayList<T>() : list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when rows are inserted or removed.
		return position;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void clearList() {
		list.clear();
	}

	/**
	 * Null data is ignored; otherwise entries go at the end, so 3 rows plus 2 gives 5.
	 */
	public void addList(List<T> data) {
		if (data != null) {
			list.addAll(data);
		}
	}
}
