/*
 * Lists return reasons as single text rows showing each bean's description, using the inflater and
 * list inherited from BaseGenericAdapter. Recycled views are reused through a tag-stored
 * ViewHolder, so the view lookup runs only once per row view.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.ReturnReasonsBean;

import java.util.List;

public class MalfunctionAdapter extends BaseGenericAdapter<ReturnReasonsBean> {

    public MalfunctionAdapter(Context context, List<ReturnReasonsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On the first use of a row view, inflate it and cache its text view; later calls take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item1, null);
            //对控件引用
            viewHolder.fragment_second_register_popup_list_tv = (TextView) convertView.findViewById(R.id.fragment_second_register_popup_list_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows the previous reason.
        final ReturnReasonsBean bean = list.get(position);
        viewHolder.fragment_second_register_popup_list_tv.setText(bean.getDescription());
        return convertView;
    }

    /**
     * 存储控件的引用，方便快速访问
     */
    public class ViewHolder {
        private TextView fragment_second_register_popup_list_tv;
    }
}
