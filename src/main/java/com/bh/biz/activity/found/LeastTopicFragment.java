/*
 * Topic list page shown as the second tab of FindFragment. Each time its view is created, it
 * builds a new adapter over a fresh list of three default Config objects.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.adapter.LeastTopicAdapter;
import com.bh.biz.domain.Config;

import java.util.ArrayList;
import java.util.List;

public class LeastTopicFragment extends Fragment
{
	private ListView listView;
	private LeastTopicAdapter mAdapter;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_leasttopic, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// A new list and a new adapter are made on every onCreateView, so nothing from an earlier
		// view is kept.
		List<Config> list = new ArrayList<Config>();
		list.add(new Config());
		list.add(new Config());
		list.add(new Config());
		mAdapter = new LeastTopicAdapter(getActivity(), list);
		listView.setAdapter(mAdapter);
		return view;
	}

}
