/*
 * Draws the attendance screen's mixed list using two row layouts chosen by each item's getUiType.
 * Type 0 is a date header with a single text, and type 1 is a login record showing name, login
 * type and time. Declaring two view types means a recycled row is only offered back for items of
 * the same type, which keeps each ViewHolder cast on convertView valid.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 营业员考勤adapter
 * 
 * 
 */
public class SalersWorkRecordAdapter extends BaseGenericAdapter<UiModel > {

	public SalersWorkRecordAdapter(Context context, List<UiModel> list) {
		super(context, list);
	}


	@Override
	public int getViewTypeCount() {
		// This count must cover every value getUiType can return (0 and 1 here), or the list
		// cannot recycle rows correctly.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The value returned here has to lie between 0 and getViewTypeCount() - 1.
		return list.get(position).getUiType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		UiModel data=list.get(position);
		// Type 0 items are cast to the date bean below, so any item that reports 0 must be one, or
		// a ClassCastException follows.
		if(data.getUiType()==0){
			ViewHolder viewHolder;
			if(convertView==null){
				viewHolder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_salers_work_record_item_layout, null);
				viewHolder.salers_work_record_date=(TextView) convertView.findViewById(R.id.salers_work_record_date);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// Because view types are separated, convertView here always carries a ViewHolder and
			// never a DetailViewHolder.
			SaleWorkRecordDateBean date=(SaleWorkRecordDateBean) data;
			viewHolder.salers_work_record_date.setText(date.getDate());

		}else if(data.getUiType()==1){
			DetailViewHolder dholder;
			if(convertView==null){
				dholder =new DetailViewHolder();
				convertView=mInflater.inflate(R.layout.item_salers_work_record_add_layout, null);
				dholder.sale_work_record_detail_name=(TextView) convertView.findViewById(R.id.sale_work_record_detail_name);
				dholder.sale_work_record_detail_op=(TextView) convertView.findViewById(R.id.sale_work_record_detail_op);
				dholder.sale_work_record_detail_time=(TextView) convertView.findViewById(R.id.sale_work_record_detail_time);
				convertView.setTag(dholder);
			}else{
				dholder=(DetailViewHolder) convertView.getTag();
			}
			// Type 1 items must be SalersWorkRecordBean instances for this cast to succeed.
			SalersWorkRecordBean record=(SalersWorkRecordBean) data;
			dholder.sale_work_record_detail_name.setText(record.getName());
			dholder.sale_work_record_detail_op.setText(record.getLoginType());
			dholder.sale_work_record_detail_time.setText(record.getTime());
		}
		return convertView;
	}

	private class ViewHolder{
		TextView salers_work_record_date;
	}

	private class DetailViewHolder{
		TextView sale_work_record_detail_name;
		TextView sale_work_record_detail_op;
		TextView sale_work_record_detail_time;
	}
}
