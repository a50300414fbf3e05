/*
 * Lists the merchant's refunded income orders, requested with state "cancel", in a pull-to-refresh
 * list. The view is inflated, an empty IncomeAdapter tagged "cancel" is attached, and
 * getOrderIncomeList is requested for the current merchant on creation and on every pull. A
 * successful response replaces the adapter's rows; a failed request clears them. The refresh
 * indicator is stopped either way.
 */
package com.bh.biz.activity.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.IncomeAdapter;
import com.bh.biz.domain.PreOrderDetail;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 已退款
 */
public class CancelFragment extends Fragment {
	/**
	 * Kept for the fragment's lifetime and shared by the initial and pull-triggered requests.
	 */
	private BaseClient client = new BaseClient();
	private IncomeAdapter iAdapter;
	private PullToRefreshListView listView;
	private EptyLayout layout;
	/**
	 * Reassigned to each freshly parsed result; it only holds the orders from the latest
	 * successful load.
	 */
	private List<PreOrderDetail> preOrderDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.income_request_fragment, null,
				false);
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
		// The adapter is created before the first request so the callbacks never see a null
		// iAdapter.
		initView();
		initData();
		return view;
	}

	public void initView() {
		preOrderDetails=new ArrayList<PreOrderDetail>();
		
		iAdapter=new IncomeAdapter(getActivity(), preOrderDetails, "cancel");
		listView.setAdapter(iAdapter);
	}
	/**
	 * The request names the server action in "ids" and filters by merchant and by the "cancel"
	 * state, the same tag passed to the adapter.
	 */
	private void initData(){
		NetRequestParams netRequestParams=NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "getOrderIncomeList");
		netRequestParams.put("merchant_id", App.getMerchantId());
		netRequestParams.put("state", "cancel");
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", netRequestParams, new Response() {

			@Override
			public void onSuccess(Object t) {
				try {
					// Stopping the indicator first means a JSONException from the parse below
					// still ends the pull animation.
					listView.onRefreshComplete();
					preOrderDetails = JsonUtil.getList((String)t, "getOrderIncomeList", new TypeToken<List<PreOrderDetail>>() {});
					iAdapter.clearList();
					iAdapter.addList(preOrderDetails);
					iAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				// With no response to show, the list is emptied rather than left holding older
				// results.
				iAdapter.clearList();
				iAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		});
	}
}
