/*
 * Shows kitchen orders (Line_CoolMenuBean) as cards: the order number, a background colour from
 * the cook state, and a nested list of dish name and quantity rows built on each bind. Outer rows
 * are recycled through a ViewHolder in their tag, but their inner dish rows are removed and
 * re-inflated every time, with getChildHolder looking up each cell's two TextViews.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Line_CoolMenuBean;

import java.util.List;

public class Line_ShopCoolAdapter extends BaseGenericAdapter<Line_CoolMenuBean> {

    public Line_ShopCoolAdapter(Context context, List<Line_CoolMenuBean> list) {
        super(context, list);
        // Replaces the base adapter's inflater with one fetched from the system service, so every
        // inflation in this class uses it.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.lineshopcool_items, null);
            viewHolder.lblnum = (TextView) convertView.findViewById(R.id.lblnum);
            viewHolder.linebg = (LinearLayout) convertView.findViewById(R.id.linebg);
            viewHolder.line_menu = (LinearLayout) convertView.findViewById(R.id.line_menu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Parsing drops leading zeros, e.g. "007" shows as "7"; a non-numeric order number throws
        // NumberFormatException out of getView, since this is outside the try block.
        viewHolder.lblnum.setText("" + Integer.parseInt(list.get(position).getOrder_num()));

        // done_execution orders get a red background and every other state white; both branches
        // set the colour so a recycled row never keeps the old one.
        if(list.get(position).getCook_done_code().equals("done_execution")){
            viewHolder.linebg.setBackgroundColor(Color.parseColor("#d10000"));
        }else{
            viewHolder.linebg.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Clearing is needed because the outer row may be recycled; without it an earlier order's
        // dishes would stay above this order's.
        viewHolder.line_menu.removeAllViews();
        if (!list.get(position).getMenulist().isEmpty()) {
            for (int i = 0; i < list.get(position).getMenulist().size(); i++) {
                View cellView = mInflater.inflate(R.layout.lineshopcool_items_items, null);
                // A failure filling one cell is printed and the cell is still added, possibly
                // without text, so the remaining dishes are still shown.
                try {
                    ChildViewHolder text = null;
                    text = getChildHolder(i, cellView);
                    text.lblmenuber.setText(list.get(position).getMenulist().get(i).getQuantity());
                    text.lblmenuName.setText(list.get(position).getMenulist().get(i).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.line_menu.addView(cellView);
            }
        }
        return convertView;
    }

    /**
     * Returns the holder from the view's tag if there is one; otherwise builds one from the cell's
     * two TextViews without storing it as the tag, so each freshly inflated cell gets a new
     * holder.
     */
    public ChildViewHolder getChildHolder(final int position, View view) throws Exception {
        Object holder = view.getTag();
        ChildViewHolder viewHolder;

        if (holder == null) {
            viewHolder = new ChildViewHolder();
            viewHolder.lblmenuName = (TextView) view.findViewById(R.id.lblmenuName);
            viewHolder.lblmenuber = (TextView) view.findViewById(R.id.lblmenuber);

        } else {
            viewHolder = (ChildViewHolder) holder;
        }
        return viewHolder;
    }

    private class ViewHolder {
        TextView lblnum;
        LinearLayout linebg;
        LinearLayout line_menu;
    }

    private class ChildViewHolder {
        TextView lblmenuName;
        TextView lblmenuber;
    }
}
