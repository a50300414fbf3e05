/*
 * Turns a list of ItemDetailModle2 goods lines into item_supplierorder rows showing name, quantity
 * with an optional unit, and price. At most five rows are shown. Tapping any row opens
 * DetailActivity with the one order id given to the constructor, so the whole list stands for a
 * single order.
 */
package com.talletia.business.supplierlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class ItemAdaper extends BaseAdapter{
	
	Context context;
	List<ItemDetailModle2> data;
	private long orderId;

	public ItemAdaper(Context context,List<ItemDetailModle2> data,long orderId){
		this.context = context;
		this.data = data;
		this.orderId = orderId;
	}
	@Override
	public int getCount() {
		// Caps the row count at five: 8 items give 5 rows, 3 items give 3.
		return data.size()>5?5:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// Inflates the view and caches its three TextViews in a ViewHolder only for new views;
		// recycled views take the holder back from their tag.
		if(convertView==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_supplierorder, null);
			view.setTag(holder);
			holder.goodsName = (TextView) view.findViewById(R.id.goodsName);
			holder.goodsNumber = (TextView) view.findViewById(R.id.goodsNumber);
			holder.goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ItemDetailModle2 d = data.get(position);
		
		// Each field is always overwritten, with "" or a fallback when empty, so a recycled row
		// never keeps the previous item's text. goodsNum 2 with unit "kg" shows "x2kg"; with no
		// unit it shows "x2".
		if(!TextUtils.isEmpty(d.getGoodsName())){
			holder.goodsName.setText(d.getGoodsName());
		}else{
			holder.goodsName.setText("");
		}
		if(!TextUtils.isEmpty(d.getGoodsUnit())){
			holder.goodsNumber.setText("x"+d.getGoodsNum()+d.getGoodsUnit());
		}else{
			holder.goodsNumber.setText("x"+d.getGoodsNum());
		}
		if(!TextUtils.isEmpty(d.getPrice())){
			holder.goodsPrice.setText("¥"+d.getPrice());
		}else{
			holder.goodsPrice.setText("");
		}
		
		// Sets a new listener on every bind. Each row passes the same order id under the "id"
		// extra.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, DetailActivity.class);
				i.putExtra("id", orderId);
				context.startActivity(i);
			}
		});
		return view;
	}
	
	class ViewHolder {
		private TextView goodsName;
		private TextView goodsNumber;
		private TextView goodsPrice;
		
	}

}
