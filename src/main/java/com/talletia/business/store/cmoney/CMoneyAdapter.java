/*
 * Renders recharge denomination options, one row per RechargeDenomination, and reuses row views
 * through a cached holder. Each row shows the amount, an optional gift amount, and a selected or
 * unselected look taken from isSelect.
 */
package com.talletia.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class CMoneyAdapter extends BaseGenericAdapter<RechargeDenomination>{

	public CMoneyAdapter(Context context, List<RechargeDenomination> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeDenomination bean=getItem(position);
		VHolder holder=null;
		// A new row is inflated once and its views are cached in the tag. Recycled rows reuse that
		// holder without looking the views up again.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.adapter_cmoney, parent,false);
			holder=new VHolder();
			holder.money= (TextView) convertView.findViewById(R.id.c_m);
			holder.cmc= (TextView) convertView.findViewById(R.id.c_mc);
			holder.cclayout= convertView.findViewById(R.id.cclayout);
			convertView.setTag(holder);
		}else{
			holder= (VHolder) convertView.getTag();
		}
		holder.money.setText(bean.getMoney()+"元");
		// The gift line shows only when the total is non-blank after trimming. Otherwise it is
		// hidden, so a recycled row keeps no stale text.
		if(bean.getGiveWorthTotal()!=null&&bean.getGiveWorthTotal().trim().length()>0){
			holder.cmc.setVisibility(View.VISIBLE);
			holder.cmc.setText("赠送:"+bean.getGiveWorthTotal()+"元");
		}else{
			holder.cmc.setVisibility(View.GONE);
		}
		// Both branches set the background and both text colours, so a recycled row never keeps
		// the previous row's selection look.
		if (bean.isSelect()) {
			holder.cclayout.setBackgroundResource(R.drawable.pitch_on);
			holder.money.setTextColor(0xff00a2ff);
			holder.cmc.setTextColor(0xff00a2ff);
		}else{
			holder.cclayout.setBackgroundResource(R.drawable.btn_address_label_white);
			holder.money.setTextColor(0xff000000);
			holder.cmc.setTextColor(0xff666666);
		}
		return convertView;
	}
	
	class VHolder{
		public TextView money;
		public TextView cmc;
		public View cclayout;
	}

}
