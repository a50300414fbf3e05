/*
 * Shows a list of device strings, one per layout_device_listview_item row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class DeviceListAdapter extends BaseGenericAdapter<String> {

    public DeviceListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no row is reused; the holder
        // stored as the tag is not read back in this class.
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.layout_device_listview_item,
                null);
        viewHolder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
        convertView.setTag(viewHolder);
        // toString returns a String element unchanged; a null element would throw here.
        viewHolder.tv_device.setText(list.get(position).toString());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_device;

    }
}
