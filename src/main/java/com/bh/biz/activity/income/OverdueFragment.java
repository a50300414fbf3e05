/*
 * Inflates the shared income list layout and attaches an IncomeAdapter created with a null list
 * and a null state. Unlike the other list fragments, it registers no refresh listener and sends no
 * request.
 */
package com.bh.biz.activity.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.adapter.IncomeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 过期订单
 */
public class OverdueFragment extends Fragment {

	private PullToRefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.income_request_fragment, null,
				false);
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// Must follow the findViewById call, because it sets the adapter on listView.
		initView();
		return view;
	}

	public void initView() {
		List<String> list = new ArrayList<String>();
		list.add("");
		list.add("");
		list.add("");
		listView.setAdapter(new IncomeAdapter(getActivity(), null, null));
	}
}
