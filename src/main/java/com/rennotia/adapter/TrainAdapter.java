/*
 * Shows one card per training group, each with a title and a stack of sub-type rows inflated by
 * hand into ll_data_train. Tapping a row starts TrainTypeActivity and passes the sub-type's id as
 * the string extra "id" and its name as "title".
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.activity.TrainTypeActivity;
import com.rennotia.bean.TrainBean;

import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.ViewHolder> {
	private Context context;
	private List<TrainBean> list;

	private LayoutInflater mInflater;


	public TrainAdapter(Context context, List<TrainBean> list) {
		this.context = context;
		this.list = list;
		// Used only for the nested rows; the outer card is inflated from the parent's context.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		TrainBean trainBean = list.get(position);

		holder.tv_name_title_train.setText(trainBean.getName());

		List<TrainBean.TypesBean> typesBeanList = trainBean.getTypes();

		// a recycled holder still holds the rows of its previous item
		holder.ll_data_train.removeAllViews();
		// One row is inflated per sub-type on every bind, in list order, so a group with n types
		// costs n inflations each time it scrolls into view.
		for (int i = 0; i < typesBeanList.size(); i++) {
			// Passing false for attachToRoot lets the row take layout params from ll_data_train
			// without being attached twice, since addView below attaches it.
			View trainItemView = mInflater.inflate(R.layout.item_train_list_layout, holder.ll_data_train, false);
			final TrainBean.TypesBean typesBean = typesBeanList.get(i);
			TextView tv_name = (TextView) trainItemView.findViewById(R.id.tv_name_train_item);
			LinearLayout ll_train_item = (LinearLayout) trainItemView.findViewById(R.id.ll_train_item);
			tv_name.setText(typesBean.getName());
			ll_train_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TrainTypeActivity.class);
					// Concatenating with an empty string turns the id into a String extra.
					intent.putExtra("id", "" + typesBean.getId());
					intent.putExtra("title", typesBean.getName());
					context.startActivity(intent);
				}
			});
			holder.ll_data_train.addView(trainItemView);
		}


	}


	@Override
	public int getItemCount() {
		// A null list shows no cards instead of failing.
		return list == null ? 0 : list.size();
	}


	//自定义ViewHolder类
	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name_title_train;
		LinearLayout ll_data_train;
		public ViewHolder(View view) {
			super(view);
			tv_name_title_train = (TextView) view.findViewById(R.id.tv_name_title_train);
			ll_data_train = (LinearLayout) view.findViewById(R.id.ll_data_train);

		}
	}
}
