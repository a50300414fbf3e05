/*
 * Binds the user's QuestionItemBean entries to rows showing the question body, an image grid, the
 * answer state, the creation time and a separator. The comma-separated image URL string is split
 * into a list that setGrideAdapter places in a nested GridView with a new CommonAdapter on each
 * bind. Tapping a thumbnail opens FeedBigImageActivity with that image's URL and isdelete set to
 * false.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedBigImageActivity;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.domain.QuestionItemBean;
import com.bh.biz.utils.BaseClient;

import java.util.ArrayList;
import java.util.List;

public class QuestionListMyAdapter extends BaseGenericAdapter<QuestionItemBean> {

	private Context context;
	private BaseClient client = new BaseClient();
	private Dialog tipsDialog;
	/**
	 * Holds the same list given to the base class and hides the base's field of the same name
	 * inside this class.
	 */
	private List<QuestionItemBean> list = null;

	public QuestionListMyAdapter(Context context, List<QuestionItemBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	public class ViewHolder {
		private TextView question_name_tv, question_state_tv;
		private TextView question_time_tv;
		private GridView gride_view;
		private View delivery_v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_question_my, null);
			holder = new ViewHolder();
			holder.question_name_tv = (TextView) convertView.findViewById(R.id.question_name_tv);
			holder.gride_view = (GridView) convertView.findViewById(R.id.gride_view);
			// A transparent selector removes the highlight drawn over a pressed thumbnail.
			holder.gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			holder.question_state_tv = (TextView) convertView.findViewById(R.id.question_state_tv);
			holder.question_time_tv = (TextView) convertView.findViewById(R.id.question_time_tv);
			holder.delivery_v = convertView.findViewById(R.id.delivery_v);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final QuestionItemBean item = list.get(position);
		holder.question_name_tv.setText(item.getQuestionBody());

		String questionBodyImageUrl = item.getQuestionBodyImageUrl();
		List<String> listgride = new ArrayList<String>();
		// isEmpty treats null and "" alike and hides the grid.
		if (TextUtils.isEmpty(questionBodyImageUrl)) {
			holder.gride_view.setVisibility(View.GONE);
		} else {
			// For example, "a.jpg,b.jpg" gives two cells. String.split drops trailing empty
			// pieces, so "a.jpg," gives one cell, while "a.jpg,,b.jpg" keeps an empty middle
			// entry.
			if (questionBodyImageUrl.indexOf(",") >= 0) {
				String[] split = questionBodyImageUrl.split(",");
				for (int i = 0; i < split.length; i++) {
					listgride.add(split[i]);
				}
			} else {
				listgride.add(questionBodyImageUrl);
			}
			holder.gride_view.setVisibility(View.VISIBLE);
			setGrideAdapter(holder.gride_view, listgride);
		}

		// Only the state "inhand" shows grey 未处理; every other state shows blue 已回答.
		if (item.getState().equals("inhand")) {
			holder.question_state_tv.setTextColor(context.getResources().getColor(R.color.grey1));
			holder.question_state_tv.setText("未处理");
		} else {
			holder.question_state_tv.setTextColor(context.getResources().getColor(R.color.blue1));
			holder.question_state_tv.setText("已回答");
		}
		holder.question_time_tv.setText(item.getCreateTime());

		// The last row hides its separator; with three items, position 2 hides it and positions 0
		// and 1 show it.
		if (position >= list.size() - 1) {
			holder.delivery_v.setVisibility(View.GONE); // 隐藏分隔线
		} else {
			holder.delivery_v.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds the adapter from the most recent setGrideAdapter call, which belongs to whichever row
	 * was bound last.
	 */
	public CommonAdapter commonAdapter = null;

	public void setGrideAdapter(GridView gride_view, final List<String> itemList) {

		// Each call builds a new adapter over this row's URLs, so a recycled GridView never shows
		// the previous row's images.
		commonAdapter = new CommonAdapter<String>(context, itemList, R.layout.item_question_gride, true) {
			@Override
			public void convert(com.bh.biz.adapter.common.ViewHolder holder, final String item) {
				holder.setImageByUrl(R.id.icon_iv, item, R.drawable.defalt_img, true, 1);
			}
		};

		gride_view.setAdapter(commonAdapter);
		// The click listener is replaced on each call so it indexes this row's itemList by the
		// tapped cell's position.
		gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position2, long id) {
				Intent intent = new Intent(context, FeedBigImageActivity.class);
				intent.putExtra("url", itemList.get(position2));
				intent.putExtra("isdelete", false);
				context.startActivity(intent);
			}
		});
	}

}
