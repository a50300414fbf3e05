/*
 * Binds a mixed list of date headers and balance-change rows for a ListView. Each ItemTypeModel
 * reports type 0 or 1, and getItemViewType passes that through so the list recycles views only
 * within one type. getView inflates or reuses the matching layout, keeps its TextViews in a holder
 * stored as the view tag, then fills them from the bean. Tapping a balance row opens
 * IncomeDetailActivity with that row's bean.
 */
package com.bh.biz.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.business.base.ItemTypeModel;
import com.talletia.business.store.IncomeDetailActivity;
import com.talletia.jfshangjia_business.bean.BalanceDetailBean;
import com.talletia.jfshangjia_business.bean.BalanceDetailTitleBean;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class BalanceDetailListAdapter extends BaseGenericAdapter<ItemTypeModel> {

	public BalanceDetailListAdapter(Context context, List<ItemTypeModel> list) {
		super(context, list);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemType returns; Android requires each view
		// type to lie between 0 and this count minus one, so here only 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getItemType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemTypeModel model = list.get(position);
		// Type 0 rows must be BalanceDetailTitleBean instances, otherwise the cast below throws
		// ClassCastException.
		if(model.getItemType() == 0){
			BalanceDetailTitleViewHolder btvh = null;
			// A non-null convertView comes from a row of the same view type, so its tag is already
			// a title holder and the findViewById lookups can be skipped.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.adapter_item_date_title_layout, null);
				btvh = new BalanceDetailTitleViewHolder();
				btvh.adapter_item_title_date_tv = (TextView) convertView.findViewById(R.id.adapter_item_title_date_tv);
				convertView.setTag(btvh);
			}else{
				btvh =(BalanceDetailTitleViewHolder) convertView.getTag();
			}
			BalanceDetailTitleBean bean = (BalanceDetailTitleBean) model;
			btvh.adapter_item_title_date_tv.setText(bean.getDate());
		}else if(model.getItemType() == 1){
			BalanceDetailViewHolder bdvh = null;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.adapter_balance_detail_list_layout, null);
				bdvh = new BalanceDetailViewHolder();
				bdvh.balance_detail_list_option = (TextView) convertView.findViewById(R.id.balance_detail_list_option);
				bdvh.balance_detail_list_time = (TextView) convertView.findViewById(R.id.balance_detail_list_time);
				bdvh.balance_detail_list_balance = (TextView) convertView.findViewById(R.id.balance_detail_list_balance);
				bdvh.balance_detail_money = (TextView) convertView.findViewById(R.id.balance_detail_money);
				convertView.setTag(bdvh);
			}else{
				bdvh = (BalanceDetailViewHolder) convertView.getTag();
			}
			final BalanceDetailBean bdb = (BalanceDetailBean) model;
			bdvh.balance_detail_list_option.setText(bdb.getType());
			bdvh.balance_detail_list_time.setText(bdb.getTime());
			// Shows the balance after this change, behind a fixed label prefix.
			bdvh.balance_detail_list_balance.setText("余额："+bdb.getPostMoney());
			bdvh.balance_detail_money.setText(bdb.getMoney());
			
			// Set on every bind, not just on inflate, so a recycled view opens the bean of the row
			// it shows now rather than the row it first showed.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, IncomeDetailActivity.class);
					// The receiving screen gets intoFlag 1 plus this row's bean serialized under
					// the key balanceDetail; both sides must use the same keys.
					intent.putExtra("intoFlag", 1);
					Bundle bu = new Bundle();
					bu.putSerializable("balanceDetail", bdb);
					intent.putExtras(bu);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Cached as the tag of title rows so rebinding does not repeat findViewById.
	 */
	class BalanceDetailTitleViewHolder{
		TextView adapter_item_title_date_tv;
	}
	
	class BalanceDetailViewHolder{
		//类型
		TextView balance_detail_list_option;
		
		//日期
		TextView balance_detail_list_time;
		
		//余额
		TextView balance_detail_list_balance;
		
		//钱数
		TextView balance_detail_money;
	}
}
