/*
 * Produces one grouptype_item row per GroupTeam, reusing convertView when the list supplies one,
 * and binds no item data to it.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.activity.found.GroupType;

import java.util.List;

public class GroupTypeAdapter extends BaseGenericAdapter<GroupType.GroupTeam> {
    public GroupTypeAdapter(Context context, List<GroupType.GroupTeam> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            view = View.inflate(context,R.layout.grouptype_item,null);
        }
        return view;
    }
}
