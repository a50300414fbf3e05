/*
 * Shows a paged, pull-to-refresh list of shipment orders that the server returns for state "5",
 * and opens a detail screen when a row is tapped. initView registers a local "refresh" receiver,
 * binds the list to an adapter over a shared in-place list, and loads page 1, and onResume reloads
 * page 1 each time. The shared curpage counter is set by onRefresh and onLoadMore before LoadData
 * posts the request, and the failure callback may lower it again. A "refresh" broadcast stores a
 * search keyword and reloads from page 1. onDetach unregisters the receiver.
 */
package com.bh.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.talletia.business.store.bean.OrderBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.WarehouseOrderAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 待入库
 * 
 */
public class PutInWarehouseIngFragment extends com.talletia.business.base.BaseFragment
		implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
	private String TAG = "PutInWarehouseIngFragment";
	private ScrollerListView toInWarehouse_lv;
	private LinearLayout line_head,line_footer;
	private LinearLayout empty_view;
	/**
	 * The adapter wraps this same list object, so the list is only changed in place and then
	 * announced with notifyDataSetChanged.
	 */
	private List<OrderBean> toInWarehouseRecodeList;
	private WarehouseOrderAdapter adapter;
	/**
	 * 1-based page last requested. It is raised before a load-more request and lowered when that
	 * request fails.
	 */
	private int curpage;
	private LinearLayout ll_merchant_empty_not;
	LocalBroadcastManager broadcastManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		registerReceiver();
		toInWarehouse_lv = (ScrollerListView) view.findViewById(R.id.toInWarehouse_lv);
		line_head =(LinearLayout)view.findViewById(R.id.line_head);
		line_footer =(LinearLayout)view.findViewById(R.id.line_footer);
		empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);
		toInWarehouseRecodeList = new ArrayList<OrderBean>();
		adapter = new WarehouseOrderAdapter(getActivity(), toInWarehouseRecodeList);
		toInWarehouse_lv.setAdapter(adapter);
		toInWarehouse_lv.setOnItemClickListener(this);
		toInWarehouse_lv.setPullLoadEnable(true);
		toInWarehouse_lv.setXListViewListener(this);
		onRefresh();

	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_toin_warehouse;
	}

	/**
	 * Sends page and size as strings. The reply is unwrapped as root "response" and then its
	 * "body". Page 1 replaces the rows and any later page appends to them.
	 */
	private void LoadData(final int page, int size) {
		SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		sp.edit();
		// The flag is read from the "SP" preferences on each load. When the key is missing it
		// defaults to false and warehouseType is not sent.
		Boolean isCheck =sp.getBoolean("state", false);
		BaseClient.NetRequestParams nParams = new BaseClient.NetRequestParams();
		nParams.put("userId", App.user.getStoreUserId());
		nParams.put("state", "5");
		nParams.put("page", page+"");
		nParams.put("row", size+"");
		nParams.put("type", App.getIdentify());
		
		//是否查询代销仓商品仓库如果是1就是查询代销仓该为0就是查询普通仓0是普通仓1是代销仓
		if (isCheck) {
			nParams.put("warehouseType", "1");
		}
		
		// A null or empty search_text sends no keyword, so the full list is returned.
		if(search_text !=null && !"".equals(search_text)){
			nParams.put("keyword", search_text);
		}
		BaseClient nClient = new BaseClient();
		nClient.postHttpRequest("http://203.0.113.10:8605/purchase1/showShipments", nParams, new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + response);
					// A code other than "0" shows the load-failed toast instead of changing the
					// list.
					if ("0".equals(JsonUtil.getCode(response.toString()))) {
						String result = JsonUtil.getRootValueByAction(response.toString(), "response").toString();

						String body = JsonUtil.getRootValueByAction(result, "body").toString();
						// An empty page is detected by comparing the body's string form with "[]".
						if (!body.equals("[]")) {
							toInWarehouse_lv.setVisibility(View.VISIBLE);
							// The anonymous TypeToken subclass keeps the List<OrderBean> element
							// type available at runtime for parsing.
							TypeToken<List<OrderBean>> typeToken = new TypeToken<List<OrderBean>>() {
							};
							List<OrderBean> resultlist = JsonUtil.getRootBodyList(result.toString(), typeToken);
							if (resultlist != null) {
								empty_view.setVisibility(View.GONE);
								// Clearing only for page 1 makes a refresh replace the rows while
								// load-more pages accumulate.
								if (page == 1)
									toInWarehouseRecodeList.clear();

								toInWarehouseRecodeList.addAll(resultlist);
								adapter.notifyDataSetChanged();
								// The footer check uses a fixed 10, which matches the size both
								// callers pass. For example, 4 rows hide the footer as the last
								// page, and 10 rows keep it shown, so the next load may come back
								// as "[]".
								if (resultlist.size() < 10) {

									toInWarehouse_lv.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								} else {
									toInWarehouse_lv.showFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								}
							}
						} else {
							// On page 1 an empty body hides the list, shows the empty view and
							// clears stale rows. On a later page only the no-more-data toast
							// appears and the rows stay.
							if (page == 1) {
								
								toInWarehouse_lv.setVisibility(View.GONE);
								empty_view.setVisibility(View.VISIBLE);
							}
							
							if (page == 1) {		
								toInWarehouse_lv.hideFoort();
								toInWarehouseRecodeList.clear();
								adapter.notifyDataSetChanged();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							} else {
								ToastUtil.getInstance()._short(getActivity(), "没有更多数据了");
								toInWarehouse_lv.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}
					} else if (getActivity() != null) {
						ToastUtil.getInstance()._short(getActivity(), "加载失败");
					}
				} catch (JSONException e) {
					// A parse error is reported with the same load-failed toast as a server error
					// code.
					e.printStackTrace();
					if (getActivity() != null) {
						ToastUtil.getInstance()._short(getActivity(), "加载失败");
					}
				}
				// These run after the try/catch, so the refresh and load-more indicators stop on
				// every success callback, including error codes and parse errors.
				toInWarehouse_lv.stopRefresh();
				toInWarehouse_lv.stopLoadMore();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// This rolls back the onLoadMore increment so the same page is requested again
				// next time. For example, if page 2 fails, curpage returns to 1. The curpage ==
				// page check skips the rollback once a refresh has already reset the counter.
				if (page > 1 && curpage == page) {
					curpage = page - 1;
				}
				toInWarehouse_lv.stopRefresh();
				toInWarehouse_lv.stopLoadMore();
				// getActivity() returns null if the fragment was detached before the reply
				// arrived.
				if (getActivity() != null) {
					ToastUtil.getInstance()._short(getActivity(), "加载失败");
				}
			}

		});
	}

	/**
	 * 商品详情
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// The bean is looked up by position in the list's adapter. shipmentId is read from the
		// tapped row's TextView, while orderType comes from the bean.
		OrderBean bean = (OrderBean) arg0.getAdapter().getItem(arg2);
		String OrderType = bean.getOrderType();
		TextView shipmentId = (TextView) view.findViewById(R.id.shipmentId);
		Intent intent = new Intent();
		intent.putExtra("shipmentId", shipmentId.getText());
		intent.putExtra("orderType",OrderType);
		intent.setClass(getActivity(), WarehouseOrderDetailsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * 下啦刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, and the page-1 reply clears the old rows.
		curpage = 1;
		LoadData(curpage, 10);
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, and onFailure reverses the raise on error.
		curpage += 1;
		toInWarehouse_lv.showFoort();
		LoadData(curpage, 10);
	}

	/**
	 * 注册一个本地广播
	 */
	private void registerReceiver() {
		// LocalBroadcastManager delivers only broadcasts sent inside this app process.
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intent = new IntentFilter();
		intent.addAction("refresh");
		broadcastManager.registerReceiver(mAdDownLoadReceiver, intent);
	}

	/**
	 * Set only by the receiver. The value applies to every later load until another broadcast
	 * changes it.
	 */
	String search_text;
	// 接受activity传递过来的值
	private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the extra is absent, the value is null and the keyword filter is dropped.
			search_text = intent.getStringExtra("search_text");
			// Posting the reload to a Handler defers it until after onReceive returns.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					onRefresh();

				}
			});
			

		}

	};

	/**
	 * 注销广播
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registration made in initView.
		broadcastManager.unregisterReceiver(mAdDownLoadReceiver);

	}
}
