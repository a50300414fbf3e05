/*
 * Lists AccessoriesBean names in an AdapterView through BaseGenericAdapter and reports a tapped
 * name, with its position, to one OnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.AccessoriesBean;

import java.util.List;

public class AddAccessorierAdapter extends BaseGenericAdapter<AccessoriesBean> {
    private OnItemClickListener mOnItemClickListener;
    public AddAccessorierAdapter(Context context, List<AccessoriesBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; the holder is not
        // stored as a tag, so it lives only for this call.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_add_access_layout,parent,false);
        holder.tv_name_add_access=(TextView)convertView.findViewById(R.id.tv_name_add_access);
        final AccessoriesBean bean=list.get(position);
        holder.tv_name_add_access.setText(bean.getName());
        holder.tv_name_add_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name text is clickable; setOnItemClickListener has to be called first,
                // as the listener is used without a null check.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(AccessoriesBean b,int pos);
    }
    private class ViewHolder {
        TextView tv_name_add_access;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
