/*
 * Lists new-product news entries (JfNewsBean), each row showing an icon, a title, the id and a
 * time range worked out from the creation time. Tapping a row shows a toast with the id and opens
 * IndustryDetailsActivity with that id in the "newsId" extra. Rows are recycled through a
 * ViewHolder in the tag, and refreshView swaps in a new list and redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.utils.ImageLoaders;
import com.rennotia.activity.IndustryDetailsActivity;
import com.rennotia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAdapter extends BaseGenericAdapter<JfNewsBean> {

	public NewGoodsAdapter(Context context, List<JfNewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.a_item_new_goods, null);
			viewHolder.news_goods_item = (RelativeLayout) convertView
					.findViewById(R.id.news_goods_item);
			viewHolder.newsId = (TextView) convertView.findViewById(R.id.newsId);
			viewHolder.b_ico = (ImageView) convertView.findViewById(R.id.b_ico);
			viewHolder.b_title = (TextView) convertView.findViewById(R.id.b_title);
			viewHolder.b_right_info1 = (TextView) convertView
					.findViewById(R.id.b_right_info1);
			viewHolder.b_right_info2 = (TextView) convertView
					.findViewById(R.id.b_right_info2);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below captures the bean for this position. The
		// listener is replaced on every bind, so a recycled row opens the entry it now shows.
		final JfNewsBean bean = list.get(position);
		// Each bean field used here goes through toString().trim(), so the image URL, title, time
		// and id must not be null.
		ImageLoaders.display(context, viewHolder.b_ico, bean.getTitleImgUrl()
				.toString().trim());
		viewHolder.b_title.setText(bean.getTitle().toString().trim());

		String ctime = bean.getCtime().toString().trim();

		// 新品
		viewHolder.newsId.setText(bean.getId().toString().trim());
		// The raw creation time string goes to TimeUtil.getTimeRange, and its result is shown in
		// the second info line while the first info line stays hidden.
		viewHolder.b_right_info2.setText(TimeUtil.getTimeRange(ctime));
		viewHolder.b_right_info1.setVisibility(View.INVISIBLE);
		
		//点击新品
		viewHolder.news_goods_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil
						.showToast(context,
								"你点击了item的id为："
										+ bean.getId());
				Intent intent = new Intent();
				intent.setClass(context, IndustryDetailsActivity.class);
				Bundle bundle=new Bundle();
				// Appending "" stores the id as a String extra under the "newsId" key.
				bundle.putString("newsId", bean.getId()+"");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout news_goods_item;
		ImageView b_ico;
		TextView b_title, b_right_info1, b_right_info2,newsId;
	}

	/**
	 * Replaces the list reference rather than copying into it, so later changes to the passed list
	 * show on the next redraw.
	 */
	public void refreshView(ArrayList<JfNewsBean> beans) {
		this.list = beans;
		notifyDataSetChanged();
	}

}
