/*
 * Shows the merchant's past spending as a paged pull-to-refresh list, one summary row per period.
 * onCreate builds the adapter with an empty list, onCreateView wires the list view to it and to
 * refresh and end-of-list listeners, and onViewCreated builds the empty/error layout and loads the
 * first page. initData posts the merchant id and page to the server, and resultData turns the JSON
 * "obj" array into maps that are handed to the list view with the adapter. A "down" op marks a
 * fresh load that shows the loading state first.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.TodayOutRecordListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.Deal;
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

public class HistoryOutRecordFragment extends BaseFragment implements BaseInitData, Deal {
	
	/**
	 * One client reused for every page request.
	 */
	private BaseClient client = new BaseClient();
	
	private EptyLayout layout;
	
	private MyPullToRefreshView out_record_mptrv;
	
	private TodayOutRecordListAdapter torla;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		// Created once here so the adapter and its rows outlive a rebuilt view; the third argument
		// 1 differs from the 0 used by the today and detail lists.
		torla = new TodayOutRecordListAdapter(getActivity(), list, 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_today_or_old_out_record_layout, null, false);
		out_record_mptrv = (MyPullToRefreshView) view.findViewById(R.id.out_record_mptrv);
		out_record_mptrv.setAdapter(torla);
		out_record_mptrv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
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
				// Loading on reaching the end is left to the shared helper, which was given this
				// fragment as its BaseInitData.
				super.onLastItemVisible2(out_record_mptrv);
			};
		});
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData uses layout for the loading and error states, so the first load has to come
		// after this line, not in onCreateView.
		layout = new EptyLayout(getActivity(), out_record_mptrv, this);
		initData("down");
	}
	
	@Override
	public void onClick(View view) {
	}
	
	@Override
	public void initData(Object op) {
		// Only a "down" op covers the list with the loading state; other ops leave the current
		// rows visible.
		if (null != op && op.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// One-based page number: getStart plus one, so start 0 asks for page 1.
		params.put("pageNum", out_record_mptrv.getStart(op) + 1);
		params.put("pageSize", out_record_mptrv.getNum());
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8604/flowController.do?selectFlowPayList",
				params, new Response() {
					@Override
					public void onSuccess(Object result) {
						// resultData handles JSONException itself; this catches anything else it
						// throws, such as a null result, and only logs it.
						try {
							resultData(op, result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException exception, String message) {
						// A network failure goes to the same error state as bad JSON, with op
						// passed along.
						layout.showError(out_record_mptrv, op);
					}
				});
	}
	
	@Override
	public void onSuccess(Object result, int code, boolean isSuccess) {
	}

	@Override
	public void onFail(HttpException error, String msg) {
	}
	
	/**
	 * 结果集
	 */
	protected void resultData(Object op, Object result) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			// Expects a JSON object whose "obj" member is an array; a missing key or a non-array
			// throws JSONException and ends in the error state.
			JSONObject json = new JSONObject(result.toString());
			JSONArray array = json.getJSONArray("obj");
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> hash = new HashMap<String, Object>();
				JSONObject obj = array.getJSONObject(i);
				// obj.get throws on an absent key, so one incomplete entry fails the whole page
				// instead of being skipped.
				hash.put("date",obj.get("date"));
				hash.put("crowdsourcing", obj.get("crowdsourcing"));
				hash.put("refund", obj.get("refund"));
				hash.put("timeId", obj.get("timeId"));
				hash.put("sum", obj.get("sum"));
				list.add(hash);
			}
			// An empty "obj" array still reaches this call, with an empty list.
			out_record_mptrv.notifyDataSetChange(op, list, torla, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(out_record_mptrv, op);
		}
	}
}
