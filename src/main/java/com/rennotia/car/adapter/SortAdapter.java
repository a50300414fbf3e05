/*
 * Adapter over CarSortModel rows that shows a letter header only on the first row of each letter
 * group. A row's section is the uppercase first char of its sortLetters, and getView shows the
 * header when the row is the first one with that section. Groups are only contiguous if the list
 * is already sorted by letter.
 */
package com.rennotia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.car.view.CarSortModel;

import java.util.List;

/**
 * 按首字母分组的车型品牌列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private List<CarSortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<CarSortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 搜索时刷新列表 */
	public void updateListView(List<CarSortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty, so the view shows nothing until data is set.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		final CarSortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_car_layout, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title_sort_car);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_letter_sort_car);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		int section = getSectionForPosition(position);
		// For example, letters a, A and b at positions 0 to 2 give sections 'A', 'A' and 'B', so
		// only positions 0 and 2 show a header. A row with null or empty letters gets '#', which
		// getPositionForSection only matches on rows whose letters start with '#', so such a row
		// never shows one.
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			// The header shows the raw sortLetters, not the uppercased section char.
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/** 某一行的分组：其首字母（大写）的 char 值 */
	public int getSectionForPosition(int position) {
		String letters = list.get(position).getSortLetters();
		return letters == null || letters.length() == 0 ? '#' : letters.toUpperCase().charAt(0);
	}

	/** 首字母为 section 的第一行，没有时 -1 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, run once for each bound row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}
}
