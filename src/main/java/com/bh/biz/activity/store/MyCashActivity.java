/*
 * Shows the user's total income and expense and a paged list of bill entries. initView wires the
 * views and adapter, makes the first load with a null mode and registers the pull-to-refresh and
 * load-more listeners; a pull resets the start offset to 0 and reloads with mode "down". initData
 * sends two separate requests on one shared BaseClient: one fills the two totals, and the other
 * returns a page of Bill items that listView.notifyDataSetChange merges into the adapter, using
 * the same mode.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.MyCashAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.Bill;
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
import java.util.Map;

public class MyCashActivity extends BaseActivity implements BaseInitData {

	private TextView allIncome;
	private TextView allPay;
	private MyPullToRefreshView listView;
	private MyCashAdapter adapter;
	/**
	 * One client serves both requests made by each initData call.
	 */
	private BaseClient client=new BaseClient();
	EptyLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_my_cash);
		initView();
	}
	@Override
	public void initData(final Object mode) {
		
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getMyFlowIncomeOrPay");
		params.put("userId", App.getUserId());
		client.httpRequest(MyCashActivity.this, "http://203.0.113.5:8600/controller.do?execute", params, new Response(){

			@Override
			public void onSuccess(Object t) {
				try {
					// Totals arrive as strings and are parsed to double, so a value of "100" is
					// shown as "+100.0"; a missing or non-numeric value throws, and the totals
					// stay unchanged.
					Map<String,Object> map=JsonUtil.getValues((String) t, "getMyFlowIncomeOrPay");
					double income=Double.parseDouble((String)map.get("allIncome"));
					double pay=Double.parseDouble((String) map.get("allPay"));
					allIncome.setText("+"+income);
					allPay.setText("-"+pay);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException ex, String strMsg) {
				
			}});
		
		BaseClient.NetRequestParams flowParams=BaseClient.NetRequestParams.getNetRequestParams();
		flowParams.put("ids", "getMyFlowListByUserId");
		flowParams.put("userId", App.getUserId());
		// Only the list request is paged; num and start come from the list view.
		flowParams.put("num", listView.getNum());
		if(listView.getStart(mode)==0){
			flowParams.put("start", 0);
		}else{
			flowParams.put("start",  listView.getStart(mode));
		}
		client.httpRequest(MyCashActivity.this, "http://203.0.113.5:8600/controller.do?execute", flowParams, new Response(){
			@Override
			public void onSuccess(Object t) {
				try {
					List<Bill> billList=JsonUtil.getList((String) t, "getMyFlowListByUserId", new TypeToken<List<Bill>>(){});
					listView.notifyDataSetChange(mode, billList,adapter, layout);
				} catch (Exception e) {
					// A parse failure here is only logged; unlike an HTTP failure, it does not
					// show the error view.
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException ex, String strMsg) {
				layout.showError(listView,mode);
			}
			
		});
	}

	@Override
	public void initView() {
		setLeftBtn("我的账单");
		allIncome=(TextView) findViewById(R.id.allIncome);
		allPay=(TextView) findViewById(R.id.allPay);
		listView=(MyPullToRefreshView) findViewById(R.id.listView);
		adapter=new MyCashAdapter(MyCashActivity.this, new ArrayList<Bill>());
		listView.setAdapter(adapter);
		initData(null);
		listView.addFooter();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is reset before initData so the reload fetches the first page.
				listView.setStart(0);
				initData("down");
			}
		});
		listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(listView);
			}
		});
		// The empty/error layout is built around the list view; onFailure uses it to show the
		// error state.
		layout=new EptyLayout(MyCashActivity.this, listView,this);
		
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	
}
