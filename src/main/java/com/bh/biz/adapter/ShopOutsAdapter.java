/*
 * Shows each string of the list as a number label followed by "号", with "制作中" on a second line; a
 * plain one-view-holder adapter.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class ShopOutsAdapter extends BaseGenericAdapter<String> {
    public ShopOutsAdapter(Context context, List<String> list) {
        super(context, list);

    }

    private class ViewHolder {
        TextView lblnum;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View row = null;
        if (convertView == null) {
            holder = new ViewHolder();

            row = mInflater.inflate(R.layout.shoptvnum_items, null);
            holder.lblnum = (TextView) row.findViewById(R.id.lblnum);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        // The string is used as it is, so "007" shows as "007号" with no numeric parsing.
        holder.lblnum.setText(list.get(position)+ "号" + "\n" + "制作中");

        return row;
    }
}
