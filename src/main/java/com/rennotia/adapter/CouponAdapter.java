/*
 * Binds CouponBean rows for a ListView, reusing recycled views and setting every field on each
 * call so no stale values remain. flag chooses the state icon for the whole list.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.CouponBean;

import java.util.List;

/**
 * 优惠券列表（老版本 ListView 用），flag 1 = 可用的券
 */
public class CouponAdapter extends BaseGenericAdapter<CouponBean> {

	/**
	 * Fixed at construction; 1 shows ticket_favorable, any other value shows ticket_favorable1.
	 */
	private int flag;

	public CouponAdapter(Context context, List<CouponBean> list, int flag) {
		super(context, list);
		this.flag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_coupon_layout, parent, false);
		}
		// The position comes from the ListView and indexes the backing list directly.
		CouponBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name_coupon)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_time_coupon)).setText("有效期：" + bean.getValidityTime());
		((TextView) convertView.findViewById(R.id.tv_threshold_coupon)).setText(bean.getRem());
		((TextView) convertView.findViewById(R.id.tv_money_coupon)).setText(bean.getNumber());
		((ImageView) convertView.findViewById(R.id.iv_coupon_state_c)).setImageResource(flag == 1 ? R.mipmap.ticket_favorable : R.mipmap.ticket_favorable1);
		// Hidden on every row, including recycled ones, since it is set each time.
		convertView.findViewById(R.id.tv_brand_detail_coupon).setVisibility(View.GONE);
		return convertView;
	}
}
