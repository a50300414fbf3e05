/*
 * Lists the user's settlement cards fetched from the server and returns the chosen card to the
 * caller. initView builds the list around an empty adapter, shows the loading state and starts the
 * first fetch with mode null. Pulling down fetches again with mode "down". Each reply is parsed
 * from its "obj" field and passed with the mode to the list, which updates the adapter and the
 * empty layout. Parse or network failures show the error state instead, and the title's select
 * button opens the add-card screen.
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.DebitCardAdapter;
import com.bh.biz.domain.Bank;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class DebitCardActivity extends BaseActivity implements BaseInitData, OnClickListener {

	private MyPullToRefreshView listView;
	private DebitCardAdapter adapter;
	private BaseClient client = new BaseClient();
	private EptyLayout layout;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_select_tv) {
			Intent intent = new Intent(DebitCardActivity.this, AddDebitCardActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setLeftTxt("余额");
		setCenterTxt("我的结算卡");
		listView = (MyPullToRefreshView) findViewById(R.id.listview);
		adapter = new DebitCardAdapter(DebitCardActivity.this, new ArrayList<Bank>());
		listView.addFooter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData("down");
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.err.println("----->" + position);
				// One is taken from the list position before reading the adapter, so list position
				// 1 yields the first card. The Bank goes back under "bank" with result code 100.
				Bank bank = adapter.getItem(position - 1);
				Intent intent = new Intent();
				intent.putExtra("bank", bank);
				setResult(100, intent);
				finish();
			}
		});
		// Built only after the list is set up because it is given the list view. Its loading state
		// stays until a response reaches notifyDataSetChange or showError.
		layout = new EptyLayout(DebitCardActivity.this, listView, this);
		layout.showLoading();
		initData(null);

	}

	@Override
	public void initData(final Object mode) {
		// The parameters are the same on every call, so a pull-down refresh repeats the initial
		// request.
		NetRequestParams netRequestParams = NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "getMyBankcardList");
		netRequestParams.put("userId", App.getUserId());
		netRequestParams.put("start", 0);
		netRequestParams.put("num", 2);
		client.httpRequest(DebitCardActivity.this, "http://203.0.113.10:8600/controller.do?execute", netRequestParams, new Response() {

			@Override
			public void onSuccess(Object object) {
				try {
					List<Bank> list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<Bank>>() {
					});
					listView.notifyDataSetChange(mode, list, adapter, layout);
				} catch (Exception e) {
					e.printStackTrace();
					layout.showError(listView, mode);
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				layout.showError(listView, mode);
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.debit_card_activity;
	}

}
