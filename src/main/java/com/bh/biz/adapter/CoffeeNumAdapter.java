/*
 * Binds menu items (MenuDetail) to rows showing the name and the ¥-prefixed price, reusing rows
 * through a ViewHolder kept in the view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MenuDetail;

import java.util.List;

public class CoffeeNumAdapter extends BaseGenericAdapter<MenuDetail> {

    public CoffeeNumAdapter(Context context, List<MenuDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated from coffee_items with the base adapter's mInflater; recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.coffee_items, null);
            viewHolder.txtname = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtprice = (TextView) convertView.findViewById(R.id.txt_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtname.setText(list.get(position).getName());
        // The price gets a ¥ prefix, e.g. a price of 12.5 appears as "¥12.5".
        viewHolder.txtprice.setText("¥"+list.get(position).getPrice());
        return convertView;
    }

    private class ViewHolder {
        TextView txtname;
        TextView txtprice;

    }
}
