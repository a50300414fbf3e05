/*
 * Category screen with two lists, both backed by the same list of twenty GroupTeam items built in
 * onCreate. Each item carries only a team name, so both adapters work from that one string per
 * row.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.GroupTypeAdapter;
import com.bh.biz.adapter.GroupTypeTeamAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupType extends BaseActivity {
	private ListView group_listview, groupteam_listview;
	private List<GroupTeam> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouptype);
		setLeftBtn("分类");
		setRightBtn(R.drawable.search,this);
		groupteam_listview=(ListView) findViewById(R.id.groupteam_listview);
		group_listview=(ListView) findViewById(R.id.group_listview);
		list=new ArrayList<GroupType.GroupTeam>();
		// Each name is the fixed prefix plus the index from 0 to 19, so the last item ends in 19.
		for (int i = 0; i < 20; i++) {
			GroupTeam item=new GroupTeam();
			item.setTeam("情感"+i);
			list.add(item);
		}
		group_listview.setAdapter(new GroupTypeAdapter(this, list));
		groupteam_listview.setAdapter(new GroupTypeTeamAdapter(this, list));
	}

	@Override
	public void initView() {
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Non-static inner class, so each instance needs an enclosing GroupType instance; here they
	 * are created inside onCreate.
	 */
	public class GroupTeam{
		public String team;

		public void setTeam(String team) {
			this.team = team;
		}
		public String getTeam(){
			return team;
		}
	}

}
