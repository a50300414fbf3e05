/*
 * Shows daily account-record summaries and opens a detail screen when a row is tapped. Each row
 * shows the date, the total amount, the order count and a fixed completed state. getView reuses
 * rows through a tagged holder. It also installs a click listener that passes the row's timeId,
 * date, sumMoney and sumOrder to AccountRecordDetailActivity as string extras.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.account.AccountRecordDetailActivity;

import java.util.HashMap;
import java.util.List;

public class AccountRecordListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {

    private class ViewHolder {
        TextView account_record_list_item_data;
        TextView account_record_list_item_state;
        TextView account_record_list_item_sum_money;
        TextView account_record_list_item_order_num;
    }

    /**
     * Fetches the layout inflater from the context's system service after the base constructor has
     * run; getView inflates rows through this field.
     */
    public AccountRecordListAdapter(Context context, List<HashMap<String, Object>> list) {
        super(context, list);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        View rowView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.adapter_account_record_list_item_layout, null);
            mHolder.account_record_list_item_data = (TextView) rowView.findViewById(R.id.account_record_list_item_data);
            mHolder.account_record_list_item_state = (TextView) rowView.findViewById(R.id.account_record_list_item_state);
            mHolder.account_record_list_item_sum_money = (TextView) rowView.findViewById(R.id.account_record_list_item_sum_money);
            mHolder.account_record_list_item_order_num = (TextView) rowView.findViewById(R.id.account_record_list_item_order_num);
            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (ViewHolder) rowView.getTag();
        }

        // Each map needs non-null date, sumMoney, sumOrder and timeId values, since toString is
        // called on them here and in the click handler.
        HashMap<String, Object> map = list.get(position);
        mHolder.account_record_list_item_data.setText(map.get("date").toString());
        mHolder.account_record_list_item_state.setText("已完成");
        mHolder.account_record_list_item_sum_money.setText(map.get("sumMoney").toString());
        mHolder.account_record_list_item_order_num.setText(map.get("sumOrder").toString());

        // The listener is replaced on every bind, so a recycled row opens the record it currently
        // shows, not the one it was first inflated for.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the entry again at tap time from the adapter's current list, using the
                // position captured at bind time.
                HashMap<String, Object> map = list.get(position);
                context.startActivity(new Intent(context, AccountRecordDetailActivity.class)
                        .putExtra("timeId", map.get("timeId").toString())
                        .putExtra("date", map.get("date").toString())
                        .putExtra("sumMoney", map.get("sumMoney").toString())
                        .putExtra("sumOrder", map.get("sumOrder").toString()));
            }
        });

        return rowView;
    }
}
