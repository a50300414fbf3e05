/*
 * Lists a merchant's paid orders, 100 per page, with a select-all checkbox, and reloads the first
 * page every 10 seconds. onRefresh and onLoadMore share curpage and the flage guard. Each starts
 * an initAllOrder request only when no request is in flight, and either response callback clears
 * the guard again. Timer ticks go through doActionHandler to onRefresh on the UI thread.
 * onDestroyView stops the timer and drops any queued tick.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.ShopOrderAllAdapter;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NotOrderPrintFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
	private ScrollerListView lv_orderall;
	private LinearLayout line_head;
	private LinearLayout line_footer;
	private CheckBox chk_all;
	/**
	 * The same list instance is handed to the adapter, so changing it and then calling
	 * notifyDataSetChanged updates the view.
	 */
	public List<OrderBean> olist;

	private ShopOrderAllAdapter adapter;
	/**
	 * Set to 1 by onRefresh and incremented by onLoadMore, then sent as the "page" parameter.
	 */
	private int curpage = 1;
	private Dialog dialog;
	private Boolean falge;
	/**
	 * True means no request is pending. It is set false when a request starts and back to true in
	 * both onSuccess and onFailure.
	 */
	private Boolean flage = true;
	private Timer mTimer;
	
	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The result of super.onCreateView is replaced by this layout, inflated with no parent.
		view = inflater.inflate(R.layout.shop_orderallfragment, null);
		// The dialog is built here but not shown by this fragment; the responses only dismiss it
		// if it exists.
		dialog = DialogUtil.createLoadingDialog(getActivity(), "正在加载中...");
		lv_orderall = (ScrollerListView) view.findViewById(R.id.lv_orderall);
		line_head = (LinearLayout) view.findViewById(R.id.line_head);
		line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
		chk_all = (CheckBox) view.findViewById(R.id.chk_all);
		// Clearing the box before the listener is attached keeps this call from reaching the
		// listener while olist is still null.
		chk_all.setChecked(false);
		chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button,boolean isCheck) {
				// Marks every loaded order with the checkbox state, then redraws the list.
				for ( int i=0;i< olist.size();i++) {
					olist.get(i).setIscheckOrder(isCheck);
				}
				adapter.notifyDataSetChanged();
			}
		});
		olist = new ArrayList<OrderBean>();
		adapter = new ShopOrderAllAdapter(getActivity(), olist);
		lv_orderall.setAdapter(adapter);
		lv_orderall.setOnItemClickListener(this);
		// 当滑动到listview底部时，允许加载更多
		lv_orderall.setPullLoadEnable(true);
		lv_orderall.setXListViewListener(this);
		// Starts the first load at page 1.
		onRefresh();
		
		//定时获取
		mTimer = new Timer();
		setTimerTask();
		return view;
	}
	
	/**定时线程
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				onRefresh();
				break;
			}
		}
	};
	
	/**
	 * 设置定时线程
	 */
	private void setTimerTask() {
		// The first tick comes after 1000 ms, then one every 10000 ms. Each tick resets to page 1.
		// For example, after two pages (200 orders) are loaded, the next tick clears the list back
		// to the first 100.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				Message msg = new Message();
				msg.what = 1;
				doActionHandler.sendMessage(msg);
			}
		}, 1000, 10000);// 1s后启动任务，每10s执行一次
	}

	private void initAllOrder() {
		RequestParams params = new RequestParams();
		params.put("merchant_id", App.getMerchantId()+"");
		params.put("page", curpage+"");
		// Must match the 100 threshold at 578 that decides whether more pages may exist.
		params.put("page_size", "100");
		params.put("list_type", "pay");
		BaseHttpClient.get(getActivity(), "pad/search_order_list", params, new AsyncHttpResponseHandler() { 
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					if (dialog != null)
						dialog.dismiss();
					// The guard is released before parsing, so a parse error cannot block later
					// refreshes.
					flage = true;
					JSONObject jsonObject = new JSONObject(response);
					String data = jsonObject.optString("list");
					if(data != null){
						List<OrderBean> list = (List<OrderBean>) GsonUtil.fromJson(data,new TypeToken<List<OrderBean>>() {}.getType());
						// An empty page hides the load-more footer; page 1 and later pages are
						// handled the same way.
						if (list == null || list.size() == 0) {
							if (curpage == 1) {
								lv_orderall.hideFoort();
								line_head.setVisibility(View.GONE);// 隐藏头部
								line_footer.setVisibility(View.GONE);
							} else {
								lv_orderall.hideFoort();// 直接隐藏底部
								line_head.setVisibility(View.GONE);// 隐藏头部
								line_footer.setVisibility(View.GONE);
							}
						} else {
							// Page 1 replaces the list contents and later pages are appended.
							if (curpage == 1)
								olist.clear();
							olist.addAll(list);
							adapter.notifyDataSetChanged();
							// A page shorter than 100 is treated as the last one. For example, 37
							// rows hide the footer, while exactly 100 show it, and the next load
							// may then come back empty and hide it.
							if (list.size() < 100) {
								lv_orderall.hideFoort();
								line_head.setVisibility(View.GONE);// 隐藏头部
								line_footer.setVisibility(View.GONE);
							} else {
								lv_orderall.showFoort();
								line_head.setVisibility(View.GONE);// 隐藏头部
								line_footer.setVisibility(View.GONE);
							}
						}
						// Ends both the pull-to-refresh and load-more indicators, whichever one
						// started this request.
						lv_orderall.stopRefresh();
						lv_orderall.stopLoadMore();	
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (dialog != null)
					dialog.dismiss();
				// Releasing the guard here lets the next tick or scroll try again.
				flage = true;
				lv_orderall.stopRefresh();
				lv_orderall.stopLoadMore();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onRefresh() {
		falge = true;
		// Calls made while a request is pending are dropped, not queued.
		if (flage){
			curpage = 1;
			initAllOrder();
			flage = false;
		}
	}

	@Override
	public void onLoadMore() {
		// Ignored while a request is pending; otherwise it asks for the next page.
		if (flage) {
			curpage++;
			initAllOrder();
			flage = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Drops a tick already queued after the timer is cancelled, so onRefresh does not run once
		// the view is gone.
		doActionHandler.removeMessages(1);
	}
}
