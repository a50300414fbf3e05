/*
 * Shows warranty repair orders in a ListView with repair number, plate, car name and a yyyy-MM-dd
 * date made from the millisecond rtime. A type label and a status label are chosen from the
 * order's state code. Rows are recycled through a ViewHolder kept in the view tag, and refreshView
 * replaces the list behind the adapter and redraws every row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.WarrantyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarrantyAdapter extends BaseGenericAdapter<WarrantyBean> {

    public WarrantyAdapter(Context context, List<WarrantyBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_warranty, null);
            viewHolder.warranty_number_id = (TextView) convertView.findViewById(R.id.warranty_number_id);
            viewHolder.warranty_type = (TextView) convertView.findViewById(R.id.warranty_type);
            viewHolder.car_number = (TextView) convertView.findViewById(R.id.car_number);
            viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.car_name = (TextView) convertView.findViewById(R.id.car_name);
            viewHolder.warranty_state = (TextView) convertView.findViewById(R.id.warranty_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WarrantyBean warrantyBean = list.get(position);
        viewHolder.warranty_number_id.setText(warrantyBean.getRepairNumber());
        String state = warrantyBean.getState();
        // A String switch compares with equals; codes other than "1", "2" and "3" leave both
        // labels holding what the recycled row last showed.
        switch (state){
            case "1":
                viewHolder.warranty_type.setText("缸体缸盖问题");
                break;
            case "2":
                viewHolder.warranty_type.setText("");
                viewHolder.warranty_state.setText("已派单");
                break;
            case "3":
                viewHolder.warranty_type.setText("");
                viewHolder.warranty_state.setText("处理完成");
                break;
            default:
        }
        viewHolder.car_number.setText(warrantyBean.getLicensePlate());
        // rtime must be a decimal count of milliseconds since the epoch; a non-numeric string
        // makes Long.parseLong throw NumberFormatException.
        long rtime = Long.parseLong(warrantyBean.getRtime());
        // SimpleDateFormat uses the device's default time zone, so the same rtime can show
        // different days in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(rtime))));
        viewHolder.time_text.setText(date);
        viewHolder.car_name.setText(warrantyBean.getName());
        String bZtaus = warrantyBean.getState();
        // Reads the same state code as the first switch, so for "2" and "3" this pass writes the
        // status text already set above, and for "1" it adds the status the first switch left out.
        switch (bZtaus){
            case "1":
                viewHolder.warranty_state.setText("待处理");
                break;
            case "2":
                viewHolder.warranty_state.setText("已派单");
                break;
            case "3":
                viewHolder.warranty_state.setText("处理完成");
                break;
            default:
        }
        return convertView;
    }

    /**
     * Takes the given list as the adapter's data; later changes to that list show only after
     * another notifyDataSetChanged.
     */
    public void refreshView(ArrayList<WarrantyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView warranty_number_id, warranty_type, car_number, time_text, car_name, warranty_state;
    }
}
