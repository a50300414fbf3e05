/*
 * Lists training sub-types as single text rows and passes the tapped bean and its position to the
 * listener stored by setOnItemClickListener. updataAdapter replaces the whole list and redraws
 * every row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.TrainTypeBean;

import java.util.List;

public class TrainTypeAdapter extends RecyclerView.Adapter<TrainTypeAdapter.ViewHolder> {
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private List<TrainTypeBean> list;

	public TrainTypeAdapter(Context context, List<TrainTypeBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_type_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final TrainTypeBean bean = list.get(position);
		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		holder.tv_value_itvt.setText("" + bean.getName());
		holder.ll_item_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bean and position are captured at bind time, so the click reports the item as it
				// was when the row was last bound.
				mOnItemClickListener.onItemClick(bean, position);

			}
		});
	}


	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * 刷新数据
	 *
	 * @param list
	 */
	public void updataAdapter(List<TrainTypeBean> list) {
		this.list = list;
		// With no finer change information, every visible row is bound again.
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		public void onItemClick(TrainTypeBean bean, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	//自定义ViewHolder类
	class ViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout ll_item_root;
		private TextView tv_value_itvt;

		public ViewHolder(View view) {
			super(view);
			ll_item_root = (RelativeLayout) view.findViewById(R.id.ll_item_root);
			tv_value_itvt = (TextView) view.findViewById(R.id.tv_value_itvt);
		}
	}
}
