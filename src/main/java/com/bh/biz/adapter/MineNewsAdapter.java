/*
 * Shows MyMessage items as rows from the minenews_item layout, filling in title, creation time and
 * content text. A ViewHolder stored as the row's tag caches the three TextViews, so a recycled row
 * only has its text reset.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MyMessage;

import java.util.List;

public class MineNewsAdapter extends BaseGenericAdapter<MyMessage> {

	public MineNewsAdapter(Context context, List<MyMessage> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.minenews_item, null);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.message_content);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.message_time);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.message_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// All three fields are set on every call, so a recycled row never keeps text from the
		// message it showed before.
		viewHolder.content.setText(list.get(position).getContent());
		viewHolder.time.setText(list.get(position).getCreate_time());
		viewHolder.title.setText(list.get(position).getTitle());

		return convertView;
	}

	class ViewHolder {
		TextView title;// 消息标题
		TextView time;// 消息时间
		TextView content;// 消息内容
	}

}
