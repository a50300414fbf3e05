/*
 * Lists coupons with their name, validity, threshold text and amount, using one badge image for
 * all rows chosen by the flag given at construction. Coupons of type 2 show a brand-detail link,
 * and a tap on it passes the coupon and its position to the listener. Data comes from the
 * constructor's list and is extended through refreshData.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder>{

	private Context context;
	private List<CouponBean> list;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * A value of 1 selects the ticket_favorable badge; any other value selects ticket_favorable1.
	 */
	private int flag = 0;

	public CouponAdapter(Context ctx, List<CouponBean> list, int flag) {
		context = ctx;
		this.flag = flag;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
		return new ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		final CouponBean bean = list.get(position);
		holder.tv_name_coupon.setText(bean.getName());
		holder.tv_time_coupon.setText("有效期："+bean.getValidityTime());
		holder.tv_threshold_coupon.setText(bean.getRem());
		holder.tv_money_coupon.setText(bean.getMoney());

		if (flag == 1){
			holder.iv_coupon_state_c.setImageResource(R.mipmap.ticket_favorable);
		}else {
			holder.iv_coupon_state_c.setImageResource(R.mipmap.ticket_favorable1);
		}

		// The link and its click handler exist only for type 2, so the listener is needed only
		// when a type 2 row's link is tapped.
		if (bean.getType() == 2){
			holder.tv_brand_detail_coupon.setVisibility(View.VISIBLE);
			holder.tv_brand_detail_coupon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(bean, position);
				}
			});
		}else {
			// Hiding the link again is needed because a recycled holder may have shown it for a
			// type 2 coupon.
			holder.tv_brand_detail_coupon.setVisibility(View.GONE);
		}

		// Only the last row hides its divider; with 5 coupons, that is position 4.
		if (position == list.size() - 1){
			holder.view_coupon_c.setVisibility(View.GONE);
		}else {
			holder.view_coupon_c.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Adds the new coupons after the current ones, in the same list given to the constructor, then
	 * redraws all rows.
	 */
	public void refreshData(List<CouponBean> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public interface OnItemClickListener{
		void onItemClick(CouponBean bean, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name_coupon,tv_time_coupon,tv_threshold_coupon,tv_money_coupon,tv_brand_detail_coupon;
		ImageView iv_coupon_state_c;
		View view_coupon_c;

		public ViewHolder(View view) {
			super(view);
			tv_name_coupon = (TextView)view.findViewById(R.id.tv_name_coupon);
			iv_coupon_state_c = (ImageView) view.findViewById(R.id.iv_coupon_state_c);
			tv_time_coupon = (TextView)view.findViewById(R.id.tv_time_coupon);
			tv_threshold_coupon = (TextView)view.findViewById(R.id.tv_threshold_coupon);
			tv_money_coupon = (TextView)view.findViewById(R.id.tv_money_coupon);
			tv_brand_detail_coupon = (TextView)view.findViewById(R.id.tv_brand_detail_coupon);
			view_coupon_c = view.findViewById(R.id.view_coupon_c);
		}
	}
}
