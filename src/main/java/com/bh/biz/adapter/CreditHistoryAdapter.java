/*
 * Lists merchants' credit accounts. Each row shows the nickname, the amount owed, and the
 * available credit against the total limit, with every amount formatted by
 * StringUtil.getAmountFormat. A tap anywhere on the row root reports the bean and its position to
 * the listener, so the listener has to be set before rows are tapped. refreshData appends to the
 * constructor's list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CreditHistoryBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class CreditHistoryAdapter extends RecyclerView.Adapter<CreditHistoryAdapter.ViewHolder>{

	private Context context;
	private List<CreditHistoryBean> list;
	private OnItemClickListener mOnItemClickListener;

	public CreditHistoryAdapter(Context ctx, List<CreditHistoryBean> list) {
		context = ctx;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_history_layout, parent, false);
		return new ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		final CreditHistoryBean bean = list.get(position);
		holder.tv_name_merchant.setText(bean.getNickname());
		// The owed amount comes from getPaied and is prefixed with a yuan sign.
		holder.tv_paied_merchant.setText("欠款¥"+ StringUtil.getAmountFormat(bean.getPaied()));
		// The available amount from getBalance comes first, followed by the total from getTotal in
		// parentheses.
		holder.tv_money_merchant.setText("白条可用额度¥"+ StringUtil.getAmountFormat(bean.getBalance())+"（总额度¥"+StringUtil.getAmountFormat(bean.getTotal())+"）");
		// The click is set on the row's root layout so the whole row is tappable; the position
		// reported is the one from bind time.
		holder.ll_root_parent_credit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(bean, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Adds new records to the constructor's list rather than replacing it, then redraws every row.
	 */
	public void refreshData(List<CreditHistoryBean> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public interface OnItemClickListener{
		void onItemClick(CreditHistoryBean bean, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name_merchant,tv_money_merchant,tv_paied_merchant;
		LinearLayout ll_root_parent_credit;

		public ViewHolder(View view) {
			super(view);
			tv_name_merchant = (TextView)view.findViewById(R.id.tv_name_merchant);
			tv_money_merchant = (TextView)view.findViewById(R.id.tv_money_merchant);
			tv_paied_merchant = (TextView)view.findViewById(R.id.tv_paied_merchant);
			ll_root_parent_credit = (LinearLayout)view.findViewById(R.id.ll_root_parent_credit);
		}
	}
}
