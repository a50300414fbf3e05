/*
 * First tab of FindFragment with two CustomListViews, one fed by RecommendTeamAdapter and one by
 * MyTopicAdapter, plus a row that opens CreateGroup. Both adapters are built once in onCreate and
 * set on the lists each time the view is inflated.
 */
package com.bh.biz.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.adapter.MyTopicAdapter;
import com.bh.biz.adapter.RecommendTeamAdapter;
import com.bh.biz.domain.Config;
import com.bh.biz.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyTeamFragment extends Fragment
{
	private CustomListView rListView, mListView;
	private MyTopicAdapter myTopicAdapter;
	private LinearLayout creat_group_btn;
	private RecommendTeamAdapter recommendTeamAdapter;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// getActivity can be used here because a fragment is attached before onCreate runs.
		List<String> listTitles = new ArrayList<String>();
		listTitles.add("123");
		listTitles.add("123");
		List<Config> list = new ArrayList<Config>();
		list.add(new Config());
		list.add(new Config());
		// The same list object is passed twice. It then gets two more entries, reaching four,
		// before RecommendTeamAdapter receives it along with the two titles.
		myTopicAdapter = new MyTopicAdapter(getActivity(), list,list);
		list.add(new Config());
		list.add(new Config());
		recommendTeamAdapter = new RecommendTeamAdapter(getActivity(), listTitles,list);
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_my_topic, null);
		rListView = (CustomListView) view.findViewById(R.id.rListView);
		mListView = (CustomListView) view.findViewById(R.id.MyListView);
		// The adapters made in onCreate are reused, so a recreated view shows the same adapter
		// objects.
		rListView.setAdapter(recommendTeamAdapter);
		mListView.setAdapter(myTopicAdapter);
		creat_group_btn=(LinearLayout) view.findViewById(R.id.creat_group_btn);
		creat_group_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CreateGroup.class));
			}
		});
		return view;
	}
}
