/*
 * Shows menu order lines (MenuOrder) as rows with a dish image, name and ¥-prefixed price,
 * recycling rows through a ViewHolder stored in the view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MenuOrder;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class Down_OrderAdapter extends BaseGenericAdapter<MenuOrder> {
    /**
     * Holds the same list reference passed to the base adapter, so getView reads the same data
     * through either field; reassigning one field would not change the other.
     */
    List<MenuOrder> preOrderDetails;

    public Down_OrderAdapter(Context context, List<MenuOrder> list) {
        super(context, list);
        preOrderDetails = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.down_order_items, null);
            viewHolder.imgproduct_pic = (ImageView) convertView.findViewById(R.id.imgproduct_pic);
            viewHolder.productnum_name = (TextView) convertView.findViewById(R.id.productnum_name);
            viewHolder.txtorginPrice = (TextView) convertView.findViewById(R.id.txtorginPrice);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // R.drawable.menu_default is passed as the default image for the dish picture.
        ImageLoaders.display(context, viewHolder.imgproduct_pic, preOrderDetails.get(position).getImage(),
                R.drawable.menu_default);
        viewHolder.productnum_name.setText(preOrderDetails.get(position).getName());
        // The price gets a ¥ prefix, e.g. a price of 18 shows as "¥18".
        viewHolder.txtorginPrice.setText("¥" + preOrderDetails.get(position).getPrice());
        return convertView;
    }


    private class ViewHolder {
        ImageView imgproduct_pic;
        TextView productnum_name;
        TextView tv_prize;
        LinearLayout ll_income;
        TextView tv_totalPrize;
        TextView tv_state;
        TextView txtorginPrice;
    }
}
