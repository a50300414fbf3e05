/*
 * Turns settlement-record maps into list rows showing an order number, a fixed completed state,
 * the income, the sale type, the order time and the payment time. getView reuses rows through a
 * tagged holder and reads each value from the map by key. It translates the numeric sale_type code
 * into a text label. refreshView replaces the list and triggers a redraw.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountRecordDetailListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {

    /**
     * Holds the six text views of one row, so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView account_record_detail_list_item_order_num;
        TextView account_record_detail_list_item_state;
        TextView account_record_detail_item_order_income;
        TextView account_record_detail_item_order_type;
        TextView account_record_detail_item_order_time;
        TextView account_record_detail_item_record_time;
    }

    public AccountRecordDetailListAdapter(Context context, List<HashMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        View rowView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.adapter_account_record_detail_list_item_layout, null);
            mHolder.account_record_detail_list_item_order_num = (TextView) rowView.findViewById(R.id.account_record_detail_list_item_order_num);
            mHolder.account_record_detail_list_item_state = (TextView) rowView.findViewById(R.id.account_record_detail_list_item_state);
            mHolder.account_record_detail_item_order_income = (TextView) rowView.findViewById(R.id.account_record_detail_item_order_income);
            mHolder.account_record_detail_item_order_type = (TextView) rowView.findViewById(R.id.account_record_detail_item_order_type);
            mHolder.account_record_detail_item_order_time = (TextView) rowView.findViewById(R.id.account_record_detail_item_order_time);
            mHolder.account_record_detail_item_record_time = (TextView) rowView.findViewById(R.id.account_record_detail_item_record_time);
            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (ViewHolder) rowView.getTag();
        }

        // The keys pay_id, money, sale_type, create_time and pay_time must all map to non-null
        // values, because toString is called on each.
        HashMap<String, Object> map = list.get(position);
        mHolder.account_record_detail_list_item_order_num.setText("订单编号:" + map.get("pay_id").toString());
        // The state text is always "已完成" (completed); nothing in the map drives it.
        mHolder.account_record_detail_list_item_state.setText("已完成");
        mHolder.account_record_detail_item_order_income.setText(map.get("money").toString());

        // Starts empty, so a code other than 1 to 4 leaves the type view blank. Code 1 shows
        // takeaway, 2 in-store, 3 flash sale and 4 scan code; e.g. sale_type "2" gives "门店" and
        // "5" gives "".
        String type = "";
        if ("1".equalsIgnoreCase(map.get("sale_type").toString())) {
            type = "外卖";
        } else if ("2".equalsIgnoreCase(map.get("sale_type").toString())) {
            type = "门店";
        } else if ("3".equalsIgnoreCase(map.get("sale_type").toString())) {
            type = "闪购";
        } else if ("4".equalsIgnoreCase(map.get("sale_type").toString())) {
            type = "扫码";
        }
        mHolder.account_record_detail_item_order_type.setText(type);
        mHolder.account_record_detail_item_order_time.setText(map.get("create_time").toString());
        mHolder.account_record_detail_item_record_time.setText(map.get("pay_time").toString());

        return rowView;
    }

    /**
     * Points the adapter at the given list and notifies observers, so the list view rebinds every
     * visible row.
     */
    public void refreshView(ArrayList<HashMap<String, Object>> l) {
        list = l;
        notifyDataSetChanged();
    }
}
