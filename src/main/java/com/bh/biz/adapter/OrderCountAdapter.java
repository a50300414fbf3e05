/*
 * Binds a list of OrderCount records to rows of an Android list, one row per record, showing a
 * building with its unsent, sending and timeout counts. A row is inflated from order_monitor_items
 * only when the list passes no view to recycle. A ViewHolder stored in the row's tag keeps the
 * row's child views, so recycled rows skip the lookups. Row backgrounds alternate by position.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.OrderCount;

import java.util.List;

public class OrderCountAdapter extends BaseGenericAdapter<OrderCount> {

	 public OrderCountAdapter(Context context, List<OrderCount> mlist) {
        super(context, mlist);
        // Holds the same list reference that the base adapter holds; getView reads rows through
        // the inherited list field instead.
        this.preOrderDetails = mlist;
    }
    List<OrderCount> preOrderDetails;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.order_monitor_items, null);
            viewHolder.txtbuilding = (TextView) convertView.findViewById(R.id.txtbuilding);
            viewHolder.txtconnect = (TextView) convertView.findViewById(R.id.txtconnect);
            viewHolder.txtprocess = (TextView) convertView.findViewById(R.id.txtprocess);
            viewHolder.txtTimeout = (TextView) convertView.findViewById(R.id.txtTimeout);
            viewHolder.ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);
            // The holder is tied to the row view, so a recycled convertView brings its looked-up
            // children back with it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtbuilding.setText(list.get(position).getBuilding());
        viewHolder.txtconnect.setText(list.get(position).getUnsent_count());
        viewHolder.txtprocess.setText(list.get(position).getSending_count());
        viewHolder.txtTimeout.setText(list.get(position).getTimeout_count());

        // Alternate row backgrounds: even rows white, odd rows light grey
        if (position == 0) {
            viewHolder.ll_order.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if(position>0){
            // Parity picks the colour: position 2 gives white and position 3 gives #ededed.
            if (position%2==0){
                viewHolder.ll_order.setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                viewHolder.ll_order.setBackgroundColor(Color.parseColor("#ededed"));
            }
        }

        return convertView;
    }


    private class ViewHolder {
        TextView txtbuilding;
        TextView txtconnect;
        TextView txtprocess;
        TextView txtTimeout;
        LinearLayout ll_order;
    }

}
