/*
 * Shows each CoolMenuBean as a numbered ticket whose background and second line depend on dine
 * type.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.CoolMenuBean;

import java.util.List;

public class ShopTvNumAdapter extends BaseGenericAdapter<CoolMenuBean> {
    public ShopTvNumAdapter(Context context, List<CoolMenuBean> list) {
        super(context, list);

    }

    private class ViewHolder {
        TextView lblnum;
        LinearLayout line_bg;
        /**
         * Keeps the layout's original background, captured at inflation, so a recycled row painted
         * red can be restored when it shows a type-1 item.
         */
        Drawable defaultBg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View row = null;
        if (convertView == null) {
            holder = new ViewHolder();

            row = mInflater.inflate(R.layout.shoptvnum_items, null);
            holder.lblnum = (TextView) row.findViewById(R.id.lblnum);
            holder.line_bg = (LinearLayout) row.findViewById(R.id.line_bg);
            holder.defaultBg = holder.line_bg.getBackground();
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        // Type 1 restores the original background and shows the making label; type 2 sets a red
        // background and shows the pick-up label. The order number is parsed as an int, so "007"
        // becomes "7". Other types leave the recycled row's content unchanged, and non-numeric
        // values throw NumberFormatException.
        if (Integer.parseInt(list.get(position).getDine_type()) == 1) {
            holder.line_bg.setBackgroundDrawable(holder.defaultBg);
            holder.lblnum.setTextColor(Color.parseColor("#000000"));
            holder.lblnum.setText(Integer.parseInt(list.get(position).getOrder_num()) + "号" + "\n" + "制作中");
        } else if (Integer.parseInt(list.get(position).getDine_type()) == 2) {
            holder.lblnum.setTextColor(Color.parseColor("#000000"));
            holder.line_bg.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d10000")));
            holder.lblnum.setText(Integer.parseInt(list.get(position).getOrder_num()) + "号" + "\n" + "请取餐");
        }


        return row;
    }
}
