/*
 * Shows the current user's messages in a pull-to-refresh list with paging. onCreate calls
 * initView, which builds an empty adapter, shows the loading state and makes the first request
 * with a null mode; the listeners are attached only after that. A pull-down resets the start
 * offset to 0 and reloads with mode "down", and reaching the last row hands control to
 * ILstItemVisibleListener. Every request goes through initData, whose reply is passed with the
 * same mode to listview.notifyDataSetChange, so the list and the EptyLayout states are updated in
 * one place.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.MineNewsAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.MyMessage;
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

public class MineNewsActivity extends BaseActivity implements BaseInitData{
	private List<MyMessage> list;
	private MineNewsAdapter mineNewsAdapter;
	private MyPullToRefreshView listview;
	private int page=0;
	private final int SIZE=10;//页面条目

		private EptyLayout layout;//显示错误页面,加载中页面，空页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minenews_activity);
		initView();
		//条目点击事件
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
					}
				});
			//下拉刷新事件
				listview.addFooter();
				listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The offset must be reset before initData reads it back through getStart,
						// otherwise the refresh would continue from the old page.
						listview.setStart(0);
						initData("down");
					}
				});
				//加载更多事件
				listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
					@Override
					public void onLastItemVisible() {
						super.onLastItemVisible(listview);
					}
				});

	}
	@Override
	public void initView() {
		setLeftBtn("我的消息");
		listview=(MyPullToRefreshView) findViewById(R.id.mineNewsListBtn);
		list=new ArrayList<>();
		mineNewsAdapter=new MineNewsAdapter(this, list);
		listview.setAdapter(mineNewsAdapter);
		// EptyLayout wraps the list so the loading, empty and error views can take its place; it
		// must exist before initData runs, because the callbacks use it.
		layout=new EptyLayout(this, listview,this);
		layout.showLoading();
		initData(null);
	}


	@Override
	public void onClick(View v) {

	}
	@Override
	public void initData(final Object mode) {
		BaseClient client=new BaseClient();
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getMymessage");
		params.put("userId",App.getUserId());
		// start and num are taken from the list view, so the paging position is kept there and not
		// in this activity.
		params.put("start", listview.getStart(mode));
		params.put("num", listview.getNum());
		client.httpRequest(this, "http://203.0.113.5:8600/controller.do?execute", params,new Response(){
			@Override
			public void onSuccess(Object t) {
				// The refresh spinner is stopped before parsing, so it also stops when parsing
				// fails.
				listview.onRefreshComplete();
				try {
					list=JsonUtil.getList(t.toString(), "getMymessage", new TypeToken<List<MyMessage>>() {
					});
					listview.notifyDataSetChange(mode, list, mineNewsAdapter, layout);
				}catch (Exception e) {
					e.printStackTrace();
					layout.showError(listview, mode);
				}

			}
			@Override
			public void onFailure(HttpException ex, String strMsg) {
				layout.showError(listview, mode);
			}
		});
	}
}
