/*
 * Lists outbound orders page by page, fetched with state "6", a type taken from the app's identify
 * value, page size 10 and an optional keyword. onRefresh starts again at page 1 and onLoadMore
 * moves to the next page, and both call LoadData. LoadData's callback replaces or appends rows,
 * switches between the list and the empty view and sets the footer. Page 1 is reloaded when the
 * views are built, on every resume and on each local "refresh" broadcast, which also sets the
 * keyword. Tapping a row opens the detail screen for that order.
 */
package com.bh.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.OutWarehouseOrderAdapter;
import com.bh.biz.bean.OutOrderBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
拣货完成
*/
public class PickGoodsOkFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {


	private ScrollerListView toInWarehouse_lv;// 出库单列表
	private LinearLayout line_head, line_footer;// 顶线，底线
	private List<OutOrderBean> toInWarehouseRecodeList;
	/**
	 * Built in initView over toInWarehouseRecodeList and notified by LoadData after each change to
	 * that list.
	 */
	private OutWarehouseOrderAdapter adapter;// 已完成的适配器
	private LinearLayout empty_view;
	private LinearLayout ll_merchant_empty_not;
	private String TAG = "PickGoodsOkFragment";

	// 当前页
	private int curpage;
	// 上一个页面传递过来的参数
	String search_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_not_out_warehouse;
	}

	@Override
	public void initView() {
		// Paired with the unregister call in onDetach.
		registerReceiver();
		toInWarehouse_lv = (ScrollerListView) view
				.findViewById(R.id.toInWarehouse_lv);
		line_head = (LinearLayout) view.findViewById(R.id.line_head);
		line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
		empty_view = (LinearLayout) view
				.findViewById(R.id.ll_merchant_empty_not);
		// 列表的数据源，适配器
		toInWarehouseRecodeList = new ArrayList<OutOrderBean>();
		adapter = new OutWarehouseOrderAdapter(getActivity(),
				toInWarehouseRecodeList);
		toInWarehouse_lv.setAdapter(adapter);
		toInWarehouse_lv.setOnItemClickListener(this);
		// Lets scrolling past the last row call onLoadMore.
		toInWarehouse_lv.setPullLoadEnable(true);
		toInWarehouse_lv.setXListViewListener(this);
		// First load of page 1, done once the views and the adapter are set up.
		this.onRefresh();
	}

	private void LoadData(final int cur, final int pageSize) {
		// "1" is sent as "2", so the server gets "2" for both of these values; any other identify
		// value is passed through unchanged.
		String identify = App.getIdentify();
		if(identify.equals("1")){
			identify = "2";
		}
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("user_id", App.user.getStoreUserId());
		params.put("state", "6");
		params.put("page", cur + "");
		params.put("row", pageSize + "");
		params.put("type", identify);
		if (search_text != null && !"".equals(search_text))
			params.put("keyword", search_text);
		// Sent through otherHttpRequest; cur stays fixed for this callback, while curpage may
		// change before it runs.
		new BaseClient().otherHttpRequest(
				"http://203.0.113.10:8605/outWarehouse/showOrders", params, new Response() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Undoes onLoadMore's increment only while this request is still the
						// latest; for example, a failed page 4 sets curpage back to 3. A failed
						// page 1, or a page already replaced by a refresh, leaves curpage
						// unchanged.
						if (cur > 1 && curpage == cur)
							curpage = cur - 1;
						toInWarehouse_lv.stopRefresh();
						toInWarehouse_lv.stopLoadMore();
						if (getActivity() != null)
							ToastUtil.getInstance()._short(getActivity(), "加载失败");
					}

					@Override
					public void onSuccess(Object object) {
						try {
							Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess"
									+ object);
							String code = JsonUtil
									.getCode(object.toString());

							// Only code "0" leads to reading the body; the body itself sits under
							// "response" and then "body".
							if ("0".equals(code)) {
								String response = JsonUtil
										.getRootValueByAction(
												object.toString(), "response")
										.toString();

								String resBody = JsonUtil
										.getRootValueByAction(
												response.toString(), "body")
										.toString();
								// An empty page shows up as the literal text "[]".
								if (!(resBody.toString().equals("[]"))) {
									toInWarehouse_lv.setVisibility(View.VISIBLE);
									List<OutOrderBean> tempTU = JsonUtil
											.getRootBodyList(response
													.toString(),
													new TypeToken<List<OutOrderBean>>() {
													});
									if (tempTU != null) {
										empty_view.setVisibility(View.GONE);
										// Only page 1 clears the old rows, so refreshes replace
										// the list and load-more pages extend it.
										if (cur == 1)
											toInWarehouseRecodeList.clear();
										toInWarehouseRecodeList.addAll(tempTU);
										adapter.notifyDataSetChanged();
										// Fewer than 10 rows means the server has no further page,
										// so the footer is hidden; exactly 10 keeps it. For
										// example, 7 rows hide it.
										if (tempTU.size() < 10) {
											toInWarehouse_lv.hideFoort();
											line_head.setVisibility(View.GONE);
											line_footer
													.setVisibility(View.GONE);
										} else {
											toInWarehouse_lv.showFoort();
											line_head.setVisibility(View.GONE);
											line_footer
													.setVisibility(View.GONE);
										}
									}

								} else {// 等于0 获取的页数到顶了
									// If page 1 is empty, the list is hidden and the empty view
									// takes its place.
									if (cur == 1) {
										toInWarehouse_lv
												.setVisibility(View.GONE);
										empty_view.setVisibility(View.VISIBLE);
									}

									if (cur == 1) {
										toInWarehouse_lv.hideFoort();
										toInWarehouseRecodeList.clear();
										adapter.notifyDataSetChanged();
										line_head.setVisibility(View.GONE);
										line_footer.setVisibility(View.GONE);
									} else {
										// For a later empty page the rows stay as they are; the
										// user is only told there is no more data.
										ToastUtil.getInstance()._short(
												getActivity(), "没有更多数据了");
										toInWarehouse_lv.hideFoort();
										line_head.setVisibility(View.GONE);
										line_footer.setVisibility(View.GONE);
									}
								}
							} else if (getActivity() != null) {
								ToastUtil.getInstance()._short(getActivity(), "加载失败");
							}
							// Reached for every result code. The refresh and load-more indicators
							// are stopped after both the empty and the non-empty branch.
							toInWarehouse_lv.stopRefresh();
							toInWarehouse_lv.stopLoadMore();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 点击列表获取焦点以后携带对应的item中的内容跳转到到详情页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The shipment id comes from the tapped row's view, and the order type comes from the
		// adapter item at that position.
		TextView shipment = (TextView) view.findViewById(R.id.shipmentId);
		OutOrderBean obj = (OutOrderBean) parent.getAdapter().getItem(position);
		String outOrderType = obj.getOutOrderType();
		Intent intent = new Intent();
		intent.putExtra("shipmentId", shipment.getText());
		intent.putExtra("outOrderType", outOrderType);
		intent.setClass(getActivity(),
				OutWarehouseOrderDetailsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1 and drops rows that were added by load-more.
		this.onRefresh();
	}

	/**
	 * 刷新时置为第1页
	 */
	@Override
	public void onRefresh() {
		curpage = 1;
		LoadData(curpage, 10);
	}

	/**
	 * 加载时逐步加1
	 */
	@Override
	public void onLoadMore() {
		// Moves to the next page before requesting it; a failed load steps back inside onFailure.
		curpage++;
		toInWarehouse_lv.showFoort();
		LoadData(curpage, 10);
	}

	// 用来接收从别的页面传递过来的自定义广播
	LocalBroadcastManager broadcastManager;
	/**
	 * On a "refresh" broadcast the "search_text" extra becomes the keyword, so an intent without
	 * the extra clears it.
	 */
	private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context content, Intent intent) {
			search_text = intent.getStringExtra("search_text");
			// Defers onRefresh through the current thread's queue until onReceive has returned.
			new Handler().post(new Runnable() {
				public void run() {
					onRefresh();
				}
			});
		}
	};

	private void registerReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh");
		broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
	}
	
}
