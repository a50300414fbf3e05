/*
 * Fills a list view with reply text, one string per row, reusing convertView when given and
 * inflating a row otherwise; each bind overwrites the text, so a recycled row shows the right
 * reply.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

/**
 * 话题详情 回复列表：每行显示一条回复内容
 */
public class ReplyAdapter extends BaseGenericAdapter<String> {

	public ReplyAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_reply, null);
		}
		((TextView) convertView.findViewById(R.id.reply_content)).setText(getItem(position));
		return convertView;
	}
}
