/*
 * Shows the merchant's staff list with pull-to-refresh and paging, and opens the add or edit
 * screen for staff. Each load sends a POST with the merchant id, page number and page size through
 * one shared BaseClient. On success, resultData parses the reply and hands the list to
 * MyPullToRefreshView, which updates the adapter and EptyLayout according to the flag. initView
 * must run before initData, because initData uses the pull-to-refresh view and the layout that
 * initView creates.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.supermarcket.manag.AddOrEditSalerActivity;
import com.bh.biz.activity.store.supermarcket.manag.SaleListAdapter;
import com.bh.biz.activity.store.supermarcket.manag.SalerBean;
import com.bh.biz.activity.store.supermarcket.manag.SalersWorkRecordActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 员工管理
 * 
 *
 */
public class PersonnelManagementActivity extends BaseActivity implements BaseInitData, AdapterView.OnItemClickListener, View.OnClickListener{
	private MyPullToRefreshView sale_magag_mptrv;
	private SaleListAdapter sla;
	private EptyLayout layout;
	private Button new_add_saler_bu;
	/**
	 * This one client instance is used for every staff-list request from this screen.
	 */
	private BaseClient salersBc=new BaseClient();
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading with the "down" flag on every resume means the list shows changes after
		// returning from the add or edit screen.
		initData("down");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			this.startActivity(new Intent(PersonnelManagementActivity.this, SalersWorkRecordActivity.class));
			break;
		case R.id.new_add_saler_bu:
			// 0 = 新增
			this.startActivity(new Intent(PersonnelManagementActivity.this, AddOrEditSalerActivity.class)
			.putExtra("intoFlag", 0));
			break;
		}
	}

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("员工管理");
		sale_magag_mptrv = (MyPullToRefreshView) findViewById(R.id.sale_magag_mptrv);
		sla = new SaleListAdapter(this, new ArrayList<SalerBean>());
		sale_magag_mptrv.setAdapter(sla);
		new_add_saler_bu= (Button) findViewById(R.id.new_add_saler_bu);
		new_add_saler_bu.setOnClickListener(this);
		// 异常处理
		layout = new EptyLayout(this, sale_magag_mptrv, this);
		sale_magag_mptrv.setAdapter(sla);
		sale_magag_mptrv.setOnItemClickListener(this);
		sale_magag_mptrv.addFooter();
		// 刷新
		sale_magag_mptrv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Resets the paging start before the reload, so a pull-down always fetches
						// the first page again.
						sale_magag_mptrv.setStart(0);
						initData("down");
					}
				});
		// 加载更多
		sale_magag_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(
				this) {
			@Override
			public void onLastItemVisible() {
				// Loading more is handed to the listener's helper, which receives the list view.
				super.onLastItemVisible2(sale_magag_mptrv);
			}
		});
	}

	@Override
	public void initData(Object flag) {
		// Only the "down" flag shows the full loading state; other flags, or a null flag, send the
		// request without it.
		if (flag != null) {
			if (flag.toString().equals("down")) {
				layout.showLoading();
			}
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// The page number comes from the view and depends on the flag, so one method serves both a
		// refresh and a next-page load.
		params.put("pageNo", sale_magag_mptrv.getStart(flag));
		params.put("pageSize", sale_magag_mptrv.getNum());
		salersBc.httpRequest(
				this,
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8600/ci/cashierController.do?getCashiers",
				params,
				new Response(){
					@Override
					public void onSuccess(Object t) {
						// The same flag is passed on, so the parser knows whether to replace the
						// list or add to it.
						resultData(flag, t.toString());
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						layout.showError(sale_magag_mptrv, flag);
					}
				});

	}

	/**
	 * 
	 获取到的结果数据
	 */
	protected void resultData(Object flag, String result) {
		try {
			// The staff entries are read from the "results" array inside the reply's "obj" object.
			ArrayList<SalerBean> list = JsonUtil
					.getList(new JSONObject(result).getJSONObject("obj").toString(),
							"results", new TypeToken<ArrayList<SalerBean>>() {
							});
			sale_magag_mptrv.notifyDataSetChange(flag, list,
					sla, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON is shown as the same error state as a failed request.
			layout.showError(sale_magag_mptrv, flag);
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_supermarket_saler_magage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent= new Intent();
		intent.setClass(this, AddOrEditSalerActivity.class);
		Bundle mBundle = new Bundle();
		// One is subtracted from the click position before indexing the adapter's list, so
		// position 1 maps to the first saler, at index 0.
		mBundle.putSerializable("saler", (Serializable) sla.getList().get(position-1));
		// 1 = 编辑
		intent.putExtra("intoFlag", 1);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
}
