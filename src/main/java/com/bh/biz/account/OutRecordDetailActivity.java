/*
 * Shows every spending entry for one period, paged with pull-to-refresh. The caller passes timeId,
 * date and sum as intent extras; date and sum fill the header and timeId selects the period in
 * each request. onCreate reads the extras, builds the views and adapter, creates the empty/error
 * layout over the list, then loads the first page. initData sends the request and resultData turns
 * the JSON "obj" array into row maps for the list view.
 */
package com.bh.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.TodayOutRecordListAdapter;
import com.bh.biz.common.PublicDialogUitl;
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

public class OutRecordDetailActivity extends BaseActivity implements BaseInitData{

	private BaseClient client = new BaseClient();
	
	private TodayOutRecordListAdapter trdla;
	
	/**
	 * Period key from the launching intent; sent with every page request.
	 */
	private String timeId = "";
	
	private String date = "";
	
	/**
	 * Shown in the header with a currency sign; getStringExtra yields null when the extra is
	 * absent, replacing this "" default.
	 */
	private String sum = "";
	
	private TextView out_record_detail_all_money_tv;
	
	private TextView out_record_detail_date_tv;
	
	//下拉刷新列表
	private MyPullToRefreshView out_record_detail_mptrv;
	
	private EptyLayout emptyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_out_record_detail);
		// Must run before initView, which writes date and sum into the header.
		getIntentData();
		initView();
		// Created after initView because it wraps out_record_detail_mptrv, and before initData
		// because a "down" load calls showLoading on it.
		emptyLayout = new EptyLayout(this, out_record_detail_mptrv, this);
		initData("down");
	}
	
	/**
	 * 接收上一个页面的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		timeId = intent.getStringExtra("timeId");
		date = intent.getStringExtra("date");
		sum = intent.getStringExtra("sum");
	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("支出详情");
		setRightBtn(R.drawable.help_image, new OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicDialogUitl.showDialog(OutRecordDetailActivity.this,
						"温馨提示", "说明：1.返点是每月1号和16号转入余额。", null, "我知道了", null);
			}
		});
		out_record_detail_all_money_tv = (TextView) findViewById(R.id.out_record_detail_all_money_tv);
		out_record_detail_date_tv = (TextView) findViewById(R.id.out_record_detail_date_tv);
		out_record_detail_all_money_tv.setText("¥"+sum);
		out_record_detail_date_tv.setText(date);
		 
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		out_record_detail_mptrv = (MyPullToRefreshView) findViewById(R.id.out_record_detail_mptrv);
		// Same third argument 0 as TodayOutRecordFragment, which fills its list from the same kind
		// of detail rows.
		trdla = new TodayOutRecordListAdapter(this, list, 0);
		out_record_detail_mptrv.setAdapter(trdla);
		out_record_detail_mptrv.addFooter();
		out_record_detail_mptrv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts paging: after setStart(0) the next request sends pageNum 1.
				out_record_detail_mptrv.setStart(0);
				initData("down");
			}
		});
		out_record_detail_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				// Loading on reaching the end is left to the shared helper, which holds this
				// activity as its BaseInitData.
				super.onLastItemVisible2(out_record_detail_mptrv);
			};
		});
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void initData(Object op) {
		// Only a "down" op covers the list with the loading state; other ops leave the current
		// rows visible.
		if (null != op && op.toString().equals("down")) {
			emptyLayout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("timeId", timeId);
		// One-based page number: getStart plus one, so start 0 asks for page 1.
		params.put("pageNum", out_record_detail_mptrv.getStart(op) + 1);
		params.put("pageSize", out_record_detail_mptrv.getNum());
		client.httpRequest(OutRecordDetailActivity.this,
				"http://203.0.113.10:8604/flowController.do?selectFlowPayListDetail",
				params, new Response() {
					@Override
					public void onSuccess(Object result) {
						// resultData handles JSONException itself; any other exception it throws
						// reaches the client's callback.
						resultData(op, result);
					}
					
					@Override
					public void onFailure(HttpException exception, String message) {
						emptyLayout.showError(out_record_detail_mptrv, op);
					}
				});
	}
	
	/**
	 * 结果集
	 */
	protected void resultData(Object op, Object result) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject json = new JSONObject(result.toString());
			// The response must be an object with an "obj" array; anything else throws
			// JSONException and shows the error state.
			JSONArray array = json.getJSONArray("obj");
			for (int i = 0; i < array.length(); i++) {
				HashMap<String, Object> hash = new HashMap<String, Object>();
				JSONObject obj = array.getJSONObject(i);
				// Each entry needs all five keys; obj.get throws on a missing one, failing the
				// whole page.
				hash.put("pay_id",obj.get("pay_id"));
				hash.put("action", obj.get("action"));
				hash.put("sale_type", obj.get("sale_type"));
				hash.put("money", obj.get("money"));
				hash.put("create_time", obj.get("create_time"));
				list.add(hash);
			}
			// An empty "obj" array still reaches this call, with an empty list.
			out_record_detail_mptrv.notifyDataSetChange(op, list, trdla, emptyLayout);
		} catch (JSONException e) {
			e.printStackTrace();
			emptyLayout.showError(out_record_detail_mptrv, op);
		}
	}

}
