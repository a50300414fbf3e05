/*
 * Builds rows that each hold a horizontal strip of Config items. The outer list's String entries
 * only set how many rows there are, and every row's HorizontalListView gets a RecommendAdapter
 * over the same items list. The inner adapter inflates listitem_recommend for each Config and
 * binds no data to it.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.domain.Config;
import com.bh.biz.widget.HorizontalListView;

import java.util.List;

public class RecommendTeamAdapter extends BaseGenericAdapter<String> {
	private List<Config> items;// 团队
	/**
	 * Replaced each time a new outer row is inflated, so it refers only to the adapter of the most
	 * recently created row.
	 */
	private RecommendAdapter adapter;
	private Context mContext;

	public RecommendTeamAdapter(Context context, List<String> list,
			List<Config> items) {
		super(context, list);
		this.items = items;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row gets a new inner adapter; a recycled row keeps the one it was
		// given.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_recommendtopic,
					null);
			HorizontalListView horizontalListView = ((HorizontalListView) convertView
					.findViewById(R.id.horizontalListView));
			adapter = new RecommendAdapter(mContext, items);
			horizontalListView.setAdapter(adapter);

		}
		return convertView;
	}

	private class RecommendAdapter extends BaseGenericAdapter<Config> {
		private List<Config> list;

		public RecommendAdapter(Context context, List<Config> list) {
			super(context, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.listitem_recommend, null);
			}

			return convertView;
		}

	}
}
