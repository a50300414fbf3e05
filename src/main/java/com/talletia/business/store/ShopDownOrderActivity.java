/*
 * Shows the merchant's orders in a pull-to-refresh, load-more list, fetched page by page from the
 * server. Refresh resets to page 1 and replaces the list, and load-more advances the page and
 * appends to it. Each response decides whether the load-more footer stays visible. A failed
 * load-more steps the page counter back, and returning RESULT_OK from the send-order screen
 * triggers a refresh.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.ShopDownOrderAdapter;
import com.bh.biz.domain.OrderPageBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopDownOrderActivity extends BaseActivity implements ScrollerListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ScrollerListView lv_order_down;
	private LinearLayout ll_send_order, ll_refresh;
	private ShopDownOrderAdapter adpater;
	private List<OrderPageBean> olist;

	/**
	 * The page to request next; onRefresh sets it to 1, onLoadMore increments it before the
	 * request, and a failed request rolls back that increment.
	 */
	private int curpage = 1;// 当前是第几页
	private int pageSize = 10;// 当前页显示的信息;

	private BaseClient client;
	private Dialog dialog;

	private void GetOrderInit() {
		BaseClient.NetRequestParams mBean = BaseClient.NetRequestParams.getNetRequestParams();

		mBean.put("page", curpage);
		// The row count sent is fixed at 10, which matches pageSize; the footer check below relies
		// on the two being equal.
		mBean.put("rows", 10);
		mBean.put("merchantId", App.user.getMerchantId());

		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getCrowdsourcingOrders", mBean,
				new Response() {

			@Override
			public void onSuccess(Object response) {

				try {
					JSONObject json = new JSONObject(response.toString());
					dialog.dismiss();
					String obj = json.optString("obj");
					List<OrderPageBean> orders_temp = GsonUtil.fromJson(obj,
							new TypeToken<List<OrderPageBean>>() {
							}.getType());
					if (null != orders_temp && orders_temp.size() != 0) {
						// Only the first page clears the list, so a refresh replaces old orders
						// and later pages append to them.
						if (curpage == 1) {
							olist.clear();
						}
						olist.addAll(orders_temp);
						adpater.notifyDataSetChanged();
						// A page shorter than pageSize is the last one: 7 rows back for 10
						// requested hides the footer, and a full page of 10 keeps load-more
						// available.
						if (orders_temp.size() < pageSize) {
							lv_order_down.hideFoort();
						} else {
							lv_order_down.showFoort();
						}
					} else {
						// An empty or null page hides the footer whether it was a refresh or a
						// load-more.
						if (curpage == 1) {
							lv_order_down.hideFoort();
						} else {

							lv_order_down.hideFoort();
						}
					}
					// Both list states are stopped on every path, including the parse-error path
					// below, so the spinner never stays active.
					lv_order_down.stopLoadMore();
					lv_order_down.stopRefresh();
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
					lv_order_down.stopLoadMore();
					lv_order_down.stopRefresh();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Undoes the increment from onLoadMore, so retrying requests the same page again;
				// page 1 is never decremented below 1.
				if (curpage > 1) {
					curpage--;
				}
				dialog.dismiss();
				lv_order_down.stopLoadMore();
				lv_order_down.stopRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_refresh:
			// The loading dialog is shown only for a manual refresh, and every response path
			// dismisses it.
			dialog.show();
			onRefresh();
			break;
		case R.id.ll_send_order:
			intent.setClass(ShopDownOrderActivity.this, SendOrderActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setLeftTxt("更多");
		setCenterTxt("商家下单");
		client = new BaseClient();
		dialog = DialogUtil.createLoadingDialog(this, "请稍后");
		lv_order_down = (ScrollerListView) findViewById(R.id.lv_order_down);
		ll_send_order = (LinearLayout) findViewById(R.id.ll_send_order);
		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
		ll_refresh.setOnClickListener(this);
		ll_send_order.setOnClickListener(this);
		// 适配器
		olist = new ArrayList<OrderPageBean>();
		adpater = new ShopDownOrderAdapter(this, olist);

		lv_order_down.setAdapter(adpater);
		lv_order_down.setOnItemClickListener(this);
		lv_order_down.setPullLoadEnable(true);
		lv_order_down.setXListViewListener(this);

		// The first page loads as soon as the view is set up.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {
		curpage = 1;
		GetOrderInit();
	}

	@Override
	public void onLoadMore() {
		curpage++;
		GetOrderInit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK refreshes from page 1; the only request launched here is the send-order
		// screen with code 1.
		if (resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.shop_dow_order;
	}
}
