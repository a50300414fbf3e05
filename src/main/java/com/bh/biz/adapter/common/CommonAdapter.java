/*
 * Generic ListView adapter base. getView fetches or creates a ViewHolder for the row's convert
 * view, then hands it and the row's item to the subclass's convert method to fill in. Count and
 * items come straight from the data list, and an item's id is its position.
 */
package com.bh.biz.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的ListView适配器，子类在convert中绑定每一项的数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	// 是否加载网络图片
	protected boolean isLoadNetImage;
	/**
	 * Holds only the holder from the most recent getView call, since every call overwrites it.
	 */
	ViewHolder viewHolder;

	/**
	 * 
	 * @param context
	 * @param mDatas
	 * @param itemLayoutId
	 * @param isLoadNetImage
	 *            true 和false 代表是否要进行网路图片的加載
	 */
	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId,
						 boolean isLoadNetImage) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
		mItemLayoutId = itemLayoutId;
		this.isLoadNetImage = isLoadNetImage;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item when the data list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取可复用的ViewHolder
		viewHolder = getViewHolder(position, convertView, parent,
				isLoadNetImage);
		// 绑定数据
		convert(viewHolder, getItem(position));

		return viewHolder.getConvertView();
	}

	/**
	 * Called for every shown row, new or recycled, so it must set every view it uses or a recycled
	 * row keeps old values.
	 */
	public abstract void convert(ViewHolder helper, T item);

	/***
	 * 获取viewHolder对象
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param isLoadNetImage
	 * @return
	 */
	private ViewHolder getViewHolder(int position, View convertView,
									 ViewGroup parent, boolean isLoadNetImage) {
		return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
				position, isLoadNetImage);
	}

}
