/*
 * Shows SMS list entries with a title, a shortened creation time and the message content, reusing
 * each row's ViewHolder through the view tag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.SMSListItem;

import java.util.List;

public class SMSListAdapter extends BaseGenericAdapter<SMSListItem> {
    private Context mContext;

    public SMSListAdapter(Context context, List<SMSListItem> list) {
        super(context, list);
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates through View.inflate with the stored context rather than the base class
            // inflater, so the layout is built with no parent.
            convertView = View.inflate(mContext, R.layout.sms_list_item, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.smslist_content);
            holder.tv_date = (TextView) convertView.findViewById(R.id.smslist_date);
            holder.tv_title = (TextView) convertView.findViewById(R.id.smslist_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SMSListItem bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Keeps the first eight characters of the creation time; a shorter string throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        holder.tv_date.setText(bean.getCreation_time().substring(0, 8));
        holder.tv_content.setText(bean.getContent());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_content, tv_date, tv_title;
    }

}
