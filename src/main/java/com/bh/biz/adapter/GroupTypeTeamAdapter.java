/*
 * Shows each GroupTeam's team name in a grouptype_team_item row, reusing convertView when one is
 * given.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.found.GroupType;

import java.util.List;

public class GroupTypeTeamAdapter extends BaseGenericAdapter<GroupType.GroupTeam> {
    public GroupTypeTeamAdapter(Context context, List<GroupType.GroupTeam> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            view = View.inflate(context,R.layout.grouptype_team_item,null);
        }
        // No holder is kept, so the team TextView is looked up on every call, recycled rows
        // included.
        TextView team = (TextView) view.findViewById(R.id.team);
        team.setText(list.get(position).getTeam());
        return view;
    }
}
