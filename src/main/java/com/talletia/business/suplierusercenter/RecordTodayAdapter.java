/*
 * Adapts a list of Model items into a list with two row layouts. Summary rows show a date, a total
 * amount and a count; detail rows show type, time, amount and state. Each item's getUiType picks
 * the layout, and getView casts the item to RecordTitileBean or RecordItemBean to match, so items
 * must carry the ui type of their class. Rows are recycled through view holders kept as the view's
 * tag.
 */
package com.talletia.business.suplierusercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.business.store.bean.Model;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class RecordTodayAdapter extends BaseGenericAdapter<Model> {
	/**
	 * These values double as view type indices, so they must stay between 0 and getViewTypeCount()
	 * - 1.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_DETIAL = 1;

	public RecordTodayAdapter(Context context, List<Model> list) {
		super(context, list);
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getUiType();
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants, since the list view keeps one recycle pool per
		// type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int getViewType = list.get(position).getUiType();
		switch (getViewType) {
		case TYPE_TITLE:
			TitleViewHolder titleViewHolder;
			if (convertView == null) {
				titleViewHolder = new TitleViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_today_record_item, null);
				convertView.setTag(titleViewHolder);
				titleViewHolder.createTime = (TextView) convertView
						.findViewById(R.id.text_time);
				titleViewHolder.sum_money = (TextView) convertView
						.findViewById(R.id.sum_money);
				titleViewHolder.sum_num = (TextView) convertView
						.findViewById(R.id.text_number);
			} else {
				// The list view hands back a convertView only for the same view type, so this tag
				// is always a TitleViewHolder.
				titleViewHolder = (TitleViewHolder) convertView.getTag();
			}
			RecordTitileBean titleBean = (RecordTitileBean) getItem(position);
			// A null week leaves just the date; otherwise the week and the date are joined by one
			// space.
			if (titleBean.getWeek() != null) {
				titleViewHolder.createTime.setText(titleBean.getWeek() + " "
						+ titleBean.getDate());
			} else {
				titleViewHolder.createTime.setText(titleBean.getDate());
			}
			// The count is turned into text by concatenation so that setText does not treat the
			// int as a resource id.
			titleViewHolder.sum_money.setText("\u00a5" + titleBean.getSum_money());
			titleViewHolder.sum_num.setText("" + titleBean.getSum_num());
			break;
		case TYPE_DETIAL:
			DetailViewHolder detailViewHolder;
			if (convertView == null) {
				detailViewHolder = new DetailViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_record_item, null);
				convertView.setTag(detailViewHolder);
				detailViewHolder.text_type = (TextView) convertView
						.findViewById(R.id.text_type);
				detailViewHolder.text_money = (TextView) convertView
						.findViewById(R.id.text_money);
				detailViewHolder.text_create_time = (TextView) convertView
						.findViewById(R.id.text_create_time);
				detailViewHolder.text_state = (TextView) convertView
						.findViewById(R.id.text_state);

			} else {
				detailViewHolder = (DetailViewHolder) convertView.getTag();
			}
			RecordItemBean itemBean = (RecordItemBean) getItem(position);
			// Empty or null fields are set to an empty string rather than skipped, so a recycled
			// row never keeps the previous item's text.
			if (!TextUtils.isEmpty(itemBean.getType())) {
				detailViewHolder.text_type.setText(itemBean.getType());
			}else{
				detailViewHolder.text_type.setText("");
			}
			if(!TextUtils.isEmpty(itemBean.getCreateTime())){
				detailViewHolder.text_create_time.setText(itemBean.getCreateTime());
			}else{
				detailViewHolder.text_create_time.setText("");
			}
			detailViewHolder.text_money.setText("\u00a5"+itemBean.getMoney());
			if(!TextUtils.isEmpty(itemBean.getState())){
				detailViewHolder.text_state.setText(itemBean.getState());
			}else{
				detailViewHolder.text_state.setText("");
			}
			break;
		default:
			// Any other ui type yields no row view.
			return null;
		}
		return convertView;
	}

	class TitleViewHolder {
		private TextView createTime;
		private TextView sum_money;
		private TextView sum_num;
	}

	class DetailViewHolder {
		private TextView text_type;
		private TextView text_create_time;
		private TextView text_money;
		private TextView text_state;
	}
}
