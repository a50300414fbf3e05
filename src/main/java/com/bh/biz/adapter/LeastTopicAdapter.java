/*
 * Inflates a listitem_least_topic row for each Config entry, reusing convertView when given, and
 * binds no item data to it.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.domain.Config;

import java.util.List;

public class LeastTopicAdapter extends BaseGenericAdapter<Config> {
    public LeastTopicAdapter(Context context, List<Config> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.listitem_least_topic, null);
        }
        return view;
    }
}
