/*
 * Builds list rows that each hold a grid of image cells, with every row sharing one inner grid
 * adapter. The inner adapter reports three cells and sizes each image to a quarter of the screen
 * width minus 10 pixels.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.domain.Config;
import com.bh.biz.widget.CustomGridView;

import java.util.List;

public class TopicAdapter extends BaseGenericAdapter<Config> {

	private Context mContext;

	private TopicPicAdapter mAdapter;

	private DisplayMetrics dm;

	public TopicAdapter(Context context, List<Config> list) {
		super(context, list);
		mContext = context;
		// A single inner adapter instance is created here and set on every row's grid.
		mAdapter = new TopicPicAdapter(mContext, list);
		dm = context.getResources().getDisplayMetrics();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_least_topicdetail, null);
			CustomGridView topicDetailgridView = (CustomGridView) convertView.findViewById(R.id.gridview);
			// The grid adapter is attached only when the row is first inflated; recycled rows keep
			// the one already set.
			topicDetailgridView.setAdapter(mAdapter);
		}
		return convertView;
	}

	private class TopicPicAdapter extends BaseGenericAdapter<Config> {

		public TopicPicAdapter(Context context, List<Config> list) {
			super(context, list);
		}

		@Override
		public int getCount() {
			// Always three cells, whatever the size of the list.
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.imageview, null);
				ImageView image = (ImageView) convertView.findViewById(R.id.image);
				ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
				// On a 1080-pixel-wide screen, for example, each image becomes 1080 / 4 - 10 = 260
				// pixels square.
				layoutParams.width = dm.widthPixels / 4 - 10;
				layoutParams.height = dm.widthPixels / 4 - 10;
				image.setLayoutParams(layoutParams);
			}
			return convertView;
		}

	}

}
