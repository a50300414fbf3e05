/*
 * Shows OrderDetail items as list rows with price, name and quantity. It inflates
 * listitem_order_list_l only when no recycled view is given, and keeps the three TextViews in a
 * Holder stored as the view's tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.OrderDetail;

import java.util.List;

public class OrderListListAdapter  extends BaseGenericAdapter<OrderDetail> {


    public OrderListListAdapter(Context context, List<OrderDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view==null){
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.listitem_order_list_l, null);
            // Tagging before the lookups works because the tag is the same Holder object that is
            // filled just below.
            view.setTag(holder);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.num = (TextView) view.findViewById(R.id.num);

        }else{
            holder = (Holder) view.getTag();
        }
        OrderDetail detail = list.get(position);
        // Concatenating with an empty string turns each value into text, so a null value shows as
        // the word null.
        holder.money.setText(""+detail.getPrice());
        holder.title.setText(""+detail.getName());
        holder.num.setText(""+detail.getQuantity());
        return view;
    }

    class Holder{
        TextView money,title,num;
    }
}
