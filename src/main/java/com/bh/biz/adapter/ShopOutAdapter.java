/*
 * Shows one row per CoolMenuBean with its order number and the name and quantity of its first menu
 * item. The row is coloured by dine type.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.CoolMenuBean;

import java.util.List;

public class ShopOutAdapter extends BaseGenericAdapter<CoolMenuBean> {
    public ShopOutAdapter(Context context, List<CoolMenuBean> list) {
        super(context, list);

    }

    private class ViewHolder {
        TextView lblnum;
        TextView lblname;
        TextView lblnumber;
        LinearLayout linebg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View row = null;
        if (convertView == null) {
            holder = new ViewHolder();

            row = mInflater.inflate(R.layout.shopout_items, null);
            holder.lblnum = (TextView) row.findViewById(R.id.lblnum);
            holder.lblname = (TextView) row.findViewById(R.id.lblname);
            holder.lblnumber = (TextView) row.findViewById(R.id.lblnumber);
            holder.linebg = (LinearLayout) row.findViewById(R.id.linebg);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        // dine_type is parsed as an int, and a non-numeric value throws NumberFormatException.
        // Type 1 paints the row and number white; type 2 paints them red. Any other type leaves
        // the recycled row's colours and number as they were. The order number is also parsed, so
        // "007" shows as "7".
        if (Integer.parseInt(list.get(position).getDine_type()) == 1) {

            holder.lblnum.setText("" + Integer.parseInt(list.get(position).getOrder_num()));
            holder.linebg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.lblnum.setBackgroundColor(Color.parseColor("#ffffff"));

        } else if (Integer.parseInt(list.get(position).getDine_type()) == 2) {

            holder.linebg.setBackgroundColor(Color.parseColor("#d10000"));
            holder.lblnum.setBackgroundColor(Color.parseColor("#d10000"));
            holder.lblnum.setText("" + Integer.parseInt(list.get(position).getOrder_num()));
        }

        // Only the first menu entry is shown, and getMenuList() must hold at least one entry or
        // get(0) throws.
        holder.lblname.setText(list.get(position).getMenuList().get(0).getName());
        holder.lblnumber.setText("" + list.get(position).getMenuList().get(0).getQuantity());

        return row;
    }
}
