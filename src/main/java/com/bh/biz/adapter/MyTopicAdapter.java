/*
 * Shows the user's topics. Each row from listitem_my_topic opens TopicActivity when tapped and
 * holds a nested CustomListView filled by a TopicAdapter over the second list. The first list,
 * passed to the base class, sets how many rows there are; the second supplies the nested content.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.activity.found.TopicActivity;
import com.bh.biz.domain.Config;
import com.bh.biz.widget.CustomListView;

import java.util.List;

/**
 * 发现 我的话题
 * 
 * 
 */
public class MyTopicAdapter extends BaseGenericAdapter<Config> {
	/**
	 * Holds the same first list that is passed to the base class, kept here alongside the second
	 * list.
	 */
	private List<Config> list;
	private List<Config> list2;
	private Context mContext;

	public MyTopicAdapter(Context context, List<Config> list1,
			List<Config> list2) {

		super(context, list1);
		this.list = list1;
		this.list2 = list2;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The click listener and the nested adapter are attached only when a row is first
		// inflated. A recycled row is returned with them as they are.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_my_topic,
					null);
			LinearLayout ll = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout_my_topic);
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,
							TopicActivity.class));
				}
			});
			CustomListView listView = (CustomListView) convertView
					.findViewById(R.id.listView);
			listView.setAdapter(new TopicAdapter(mContext, list2));

		}
		return convertView;
	}
}
