/*
 * Shows trade notification cards from a list given at construction and extended through
 * refreshData. Each bind formats the amount and creation time, and turns the numeric transaction
 * type, transaction mode and record type of the TradeMsgModel into fixed Chinese labels. A click
 * listener can be stored through setOnItemClickListener.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.TradeMsgModel;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder>{

	private Context context;
	/**
	 * The caller's list is kept by reference, and refreshData appends to it, so it must be a
	 * modifiable list.
	 */
	private List<TradeMsgModel> list;
	private OnItemClickListener mOnItemClickListener;

	public ConversationAdapter(Context ctx, List<TradeMsgModel> list) {
		context = ctx;
		this.list = list;
	}

	@Override
	public ConversationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact_layout, parent, false);
		return new ConversationAdapter.ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(ConversationAdapter.ViewHolder holder, final int position) {

		final TradeMsgModel bean = list.get(position);
		holder.tv_money.setText(StringUtil.getAmountFormat(bean.getMoney()));
		// The creation time is shown as year-month-day hours:minutes.
		holder.tv_1.setText("交易时间： "+ StringUtil.timeStamp2Date(bean.getCreateTime(),"yyyy-MM-dd HH:mm"));
		int transactiontype = bean.getTransactiontype();
		// Codes 1 to 3 each pick one label; any other code sets no text on this field.
		if (transactiontype==1){//1=app采购，2=代客下单，3=货款
			holder.tv_2.setText("交易类型： app采购");
		}else if (transactiontype==2){
			holder.tv_2.setText("交易类型： 代客下单");
		}else if (transactiontype==3){
			holder.tv_2.setText("交易类型： 货款");
		}
		int transactionmode = bean.getTransactionmode();
		// Codes 0 to 7 map one to one onto labels; for example, mode 5 writes the cash label.
		// Codes outside this range set nothing.
		if (transactionmode==0){//0=其他，1=余额，2=白条，3=微信，4=支付宝，5=现金，6=刷卡，7=银行转账
			holder.tv_4.setText("交易方式： 其他");
		}else if (transactionmode == 1){
			holder.tv_4.setText("交易方式： 余额");
		}else if (transactionmode == 2){
			holder.tv_4.setText("交易方式： 白条");
		}else if (transactionmode == 3){
			holder.tv_4.setText("交易方式： 微信");
		}else if (transactionmode == 4){
			holder.tv_4.setText("交易方式： 支付宝");
		}else if (transactionmode == 5){
			holder.tv_4.setText("交易方式： 现金");
		}else if (transactionmode == 6){
			holder.tv_4.setText("交易方式： 刷卡");
		}else if (transactionmode == 7){
			holder.tv_4.setText("交易方式： 银行转账");
		}

		//交易类型（ 1代表新交易，2代表还款）
		int type = bean.getType();
		// Type 1 fills the header and remark for a new trade, and type 2 fills them for a
		// repayment write-off. Other types leave both fields untouched.
		if (type == 1){
			holder.tv_type.setText("交易记账提醒");
			holder.tv_remark.setText("恭喜你新发生了一笔新的业务交易");
		}else if (type == 2){
			holder.tv_type.setText("付款记账提醒");
			holder.tv_remark.setText("您有一笔回款核销成功!");
		}

	}

	/**
	 * Adds to the list rather than replacing it, so each new batch is shown after the existing
	 * rows. Every row is then redrawn.
	 */
	public void refreshData(List<TradeMsgModel> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	public interface OnItemClickListener{
		void onItemClick(TradeMsgModel bean, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_type,tv_money,tv_remark,tv_1,tv_2,tv_4;

		public ViewHolder(View view) {
			super(view);
			tv_type = (TextView)view.findViewById(R.id.tv_type);
			tv_money = (TextView)view.findViewById(R.id.tv_money);
			tv_remark = (TextView)view.findViewById(R.id.tv_remark);
			tv_1 = (TextView)view.findViewById(R.id.tv_1);
			tv_2 = (TextView)view.findViewById(R.id.tv_2);
			tv_4 = (TextView)view.findViewById(R.id.tv_4);
		}
	}
}
