/*
 * Lists the merchant's unpaid orders in a pull-to-refresh list that the server fills one request
 * at a time. onCreate builds the list and adapter. onCreateView attaches them, hooks a pull-down
 * to a "down" reload and hooks last-item visibility to ILstItemVisibleListener. onViewCreated
 * creates the EptyLayout before the first load, because initData uses it. onResume reloads when a
 * detail screen has set App.dataIsChange.
 */
package com.bh.biz.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.UnpayOrderAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.StoreOrder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UnpayOrderFragment extends BaseFragment implements BaseInitData {

	/**
	 * Static, so each new fragment's onCreate replaces the list and adapter that any earlier
	 * instance held.
	 */
	private static List<StoreOrder> items;
	private BaseClient client;

	private static UnpayOrderAdapter unpayAdapter;
	private MyPullToRefreshView unpayListView;
	private EptyLayout layout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new BaseClient();
		items = new ArrayList<StoreOrder>();
		unpayAdapter = new UnpayOrderAdapter(getActivity(), items);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_orderdetail, container, false);
		unpayListView = (MyPullToRefreshView) v.findViewById(R.id.listview);
		unpayListView.setAdapter(unpayAdapter);
		unpayListView.addFooter();
		unpayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			}
		});
		unpayListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData("down");
			}

		});
		// Hands the end-of-list event to ILstItemVisibleListener, which receives this fragment and
		// the list view.
		unpayListView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {

			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(unpayListView);

			}
		});
		return v;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must exist before initData runs, since initData calls showLoading and showError on it.
		layout = new EptyLayout(getActivity(), unpayListView,this);
		initData("down");
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one change triggers one reload.
		if(App.dataIsChange){
			App.dataIsChange = false;
			initData("down");
		}
	}
	@Override
	public void initData(final Object obj) {
		// Only the "down" tag shows the full loading state. Any other tag requests data without
		// it.
		if(obj!=null&&obj.toString().equals("down")){
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", Integer.valueOf(App.getMerchantId()));
		// The list view computes start from the tag passed in and supplies num on its own.
		params.put("start", Integer.valueOf(unpayListView.getStart(obj)));
		params.put("num", Integer.valueOf(unpayListView.getNum()));
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderByOrderPay", params, new Response() {
			@Override
			public void onSuccess(Object o) {
				try {
					List<StoreOrder> list = JsonUtil.getRootList((String) o,new TypeToken<List<StoreOrder>>() {});
					// A null list leaves the view untouched. Otherwise the new rows go to the list
					// view together with the tag they were requested with.
					if (list != null) {
						unpayListView.notifyDataSetChange(obj,list,unpayAdapter, layout);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					layout.showError(unpayListView,obj);
				}
			}

			@Override
			public void onFailure(HttpException e, String str) {
				// Network failures and parse failures both end in showError with the same tag.
				layout.showError(unpayListView,obj);
			}
		});
	}
	@Override
	public void onClick(View v) {

	}
}
