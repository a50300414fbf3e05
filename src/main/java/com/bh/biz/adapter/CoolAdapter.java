/*
 * Shows LineCoolBean entries as rows of dish name and quantity, using the same
 * lineshopcool_items_items layout that Line_ShopCoolAdapter inflates for its nested dish cells.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.LineCoolBean;

import java.util.List;

public class CoolAdapter extends BaseGenericAdapter<LineCoolBean>{
    public CoolAdapter(Context context, List<LineCoolBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The ViewHolder is created once per inflated row and stored as its tag, so recycled rows
        // reuse the two TextViews already looked up.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.lineshopcool_items_items, null);
            viewHolder.lblmenuName = (TextView) convertView.findViewById(R.id.lblmenuName);
            viewHolder.lblmenuber = (TextView) convertView.findViewById(R.id.lblmenuber);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.lblmenuName.setText(list.get(position).getName());
        // The quantity is passed to setText as it is, with no formatting or units.
        viewHolder.lblmenuber.setText(list.get(position).getQuantity());
        return convertView;
    }
    private class ViewHolder {
        TextView lblmenuName;
        TextView lblmenuber;
    }
}
