/*
 * Lists today's spending entries as a paged pull-to-refresh list. onCreate builds the adapter and
 * reads today's period key from App's stored data; onCreateView wires the list, its empty/error
 * layout and the refresh and end-of-list listeners; onViewCreated starts the first load. initData
 * queries the same endpoint as OutRecordDetailActivity with that key, and resultData turns the
 * JSON "obj" array into row maps for the list view. OutRecordActivity also calls initData when
 * this tab is selected.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.TodayOutRecordListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayOutRecordFragment extends BaseFragment implements
		BaseInitData {

	private BaseClient client = new BaseClient();
	
	/**
	 * Read once in onCreate, so a later change to today_timestamp in App's data is not seen until
	 * the fragment is created again.
	 */
	private String timeId = "";
	
	private TodayOutRecordListAdapter torla;
	
	private EptyLayout emptyLayout;
	
	private MyPullToRefreshView out_record_mptrv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		// Created in onCreate so the same adapter and its rows are reattached if the view is
		// rebuilt.
		torla = new TodayOutRecordListAdapter(getActivity(), list, 0);
		timeId = App.getData("today_timestamp");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_today_or_old_out_record_layout, null, false);
		out_record_mptrv = (MyPullToRefreshView) view.findViewById(R.id.out_record_mptrv);
		// Built here, unlike HistoryOutRecordFragment, which builds it in onViewCreated; either
		// way it exists before the first initData.
		emptyLayout = new EptyLayout(getActivity(), out_record_mptrv, this);
		out_record_mptrv.setAdapter(torla);
		out_record_mptrv.addFooter();
		out_record_mptrv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts paging: after setStart(0) the next request sends pageNum 1.
				out_record_mptrv.setStart(0);
				initData("down");
			}
		});
		out_record_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				// Loading on reaching the end is delegated to the shared helper, constructed with
				// this fragment as its BaseInitData.
				super.onLastItemVisible2(out_record_mptrv);
			};
		});
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData("down");
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initData(Object op) {
		// Only a "down" op covers the list with the loading state.
		if (null != op && op.toString().equals("down")) {
			emptyLayout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// Same period filter as the detail screen, here filled with today's key instead of one
		// from an intent.
		params.put("timeId", timeId);
		params.put("pageNum", out_record_mptrv.getStart(op) + 1);
		params.put("pageSize", out_record_mptrv.getNum());
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8604/flowController.do?selectFlowPayListDetail",
				params, new Response() {
					@Override
					public void onSuccess(Object result) {
						resultData(op, result);
					}
					
					@Override
					public void onFailure(HttpException exception, String message) {
						emptyLayout.showError(out_record_mptrv, op);
					}
				});
	}
	
	/**
	 * 结果集
	 */
	protected void resultData(Object op, Object result) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			// Expects an object holding an "obj" array; otherwise JSONException leads to the error
			// state.
			JSONObject json = new JSONObject(result.toString());
			JSONArray array = json.getJSONArray("obj");
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> hash = new HashMap<String, Object>();
				JSONObject obj = array.getJSONObject(i);
				// Each entry must carry all five keys, since obj.get throws on a missing one and
				// the whole page then shows the error state.
				hash.put("pay_id",obj.get("pay_id"));
				hash.put("action", obj.get("action"));
				hash.put("sale_type", obj.get("sale_type"));
				hash.put("money", obj.get("money"));
				hash.put("create_time", obj.get("create_time"));
				list.add(hash);
			}
			// An empty "obj" array still reaches this call, with an empty list.
			out_record_mptrv.notifyDataSetChange(op, list, torla, emptyLayout);
		} catch (JSONException e) {
			e.printStackTrace();
			emptyLayout.showError(out_record_mptrv, op);
		}
	}
	
}
