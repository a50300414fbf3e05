/*
 * Shows a paged list of the merchant's timeout orders and links to the other order screens.
 * onCreate wires the views and the pull-to-refresh list, then calls onRefresh, which resets
 * curpage to 1 and sets falge so that initAllOrder shows the loading dialog once. onLoadMore
 * increments curpage before fetching. initAllOrder asks pad/timeout_order_list for 30 rows, parses
 * the reply's list field with Gson and appends the rows to olist, clearing olist first when the
 * request was for page 1. Success, parse failure and network failure all stop the list indicators
 * and dismiss the dialog.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.TimeOutOrderAdapter;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 超时订单
 */
public class ShopTimeOutOrderFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,ScrollerListView.IXListViewListener{
	private Context context;
	private Animation ani;
	private ScrollerListView lv_ordertimeout;
	private RelativeLayout rl_unusual_order, rl_time_out_order, rl_back_order, rl_monitor_order, rl_report_order;
	private RelativeLayout rl_all_order, rl_rounder;// 所有订单 打包员
	private ImageView img_back;//返回图片
	private Button btn_unusal_order_num, btn_timeout_order_num, btn_back_order_num;
	public List<OrderBean> olist;
	private TimeOutOrderAdapter adapter;
	private Dialog dialog;
	/**
	 * Set by onRefresh; initAllOrder shows the dialog only while it is true and then clears it, so
	 * load-more requests run without the dialog. Being a boxed Boolean that starts null, onRefresh
	 * must run before any initAllOrder call, as onCreate ensures.
	 */
	private Boolean falge;
	/**
	 * 1-based page number sent to the server; reset to 1 by onRefresh and advanced by onLoadMore.
	 */
	private int curpage = 1;
	private CheckBox chk_all;//全选 

	private LinearLayout line_head;
	private LinearLayout line_footer;

	@Override
	public void initView() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.shop_timeout_orderfragment);
		// Created once and reused by every request that falge lets show it.
		dialog = com.bh.biz.utils.DialogUtil.createLoadingDialog(context, "正在加载中...");
		lv_ordertimeout = (ScrollerListView) this.findViewById(R.id.lv_ordertimeout);

		line_head = (LinearLayout) findViewById(R.id.line_head);
		line_footer = (LinearLayout) findViewById(R.id.line_footer);
		chk_all = (CheckBox) findViewById(R.id.chk_all);
		rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);
		rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);
		rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);
		rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
		rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);
		rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
		// Gives the timeout tab the darker background that marks the screen currently open.
		rl_time_out_order.setBackgroundColor(Color.parseColor("#262626"));
		rl_report_order.setVisibility(View.GONE);
		rl_all_order.setOnClickListener(this);
		rl_unusual_order.setOnClickListener(this);
		rl_time_out_order.setOnClickListener(this);
		rl_back_order.setOnClickListener(this);
		rl_monitor_order.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		rl_rounder.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
		btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
		btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);

		// These counters are read from shared static fields once here; this screen's own requests
		// never update them.
		btn_unusal_order_num.setText(Contonts.exception_count);
		btn_timeout_order_num.setText(Contonts.timeout_count);
		btn_back_order_num.setText(Contonts.refund_count);
		
		chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
				// Sets the selection flag on every order currently in olist and redraws; rows
				// appended later by load-more are not touched by this toggle. olist and adapter
				// are assigned below, before the user can toggle the box.
				for (int i = 0; i < olist.size(); i++) {
					olist.get(i).setIscheckOrder(isCheck);
				}
				adapter.notifyDataSetChanged();
			}
		});
		// Later code clears and appends to this same list object and then calls
		// notifyDataSetChanged, instead of assigning a new list.
		olist = new ArrayList<OrderBean>();
		adapter = new TimeOutOrderAdapter(context, olist);
		lv_ordertimeout.setAdapter(adapter);

		lv_ordertimeout.setOnItemClickListener(this);
		//注册下拉刷新和上拉加载更多监听
		lv_ordertimeout.setPullLoadEnable(true);
		lv_ordertimeout.setXListViewListener(this);				

		// First load; sets falge, so the loading dialog appears for it.
		onRefresh();
	}

	
	private void initAllOrder() {
		if (falge) {
			dialog.show();
			falge = false;
		}
		RequestParams params = new RequestParams();
		params.put("merchant_id", App.getMerchantId() + "");
		params.put("page", curpage + "");
		params.put("page_size", "30");
		// Keeps the page this request was for. The clear decision below reads page, while the
		// empty-result branch reads curpage as it stands when the reply arrives.
		final int page = curpage;
		com.bh.biz.net.BaseHttpClient.get(context, "pad/timeout_order_list", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String str) {
				super.onSuccess(str);
				try {
					JSONObject jsonObject = new JSONObject(str);
					String lsr = jsonObject.optString("list");
					List<OrderBean> list = (List<OrderBean>) GsonUtil.fromJson(lsr, new TypeToken<List<OrderBean>>() {}.getType());
					// No rows: the footer is hidden, so no further load-more is offered. olist is
					// left as is, so a refresh that returns nothing keeps the previous rows on
					// screen.
					if (list == null || list.size() == 0) {
						if (curpage == 1) {
							lv_ordertimeout.hideFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						} else {
							lv_ordertimeout.hideFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						}
					} else {
						// Page 1 replaces the rows and later pages append; for example, a refresh
						// followed by two load-mores that each return 30 rows gives 90 rows.
						if (page == 1) {
							olist.clear();
						}
						olist.addAll(list);
						adapter.notifyDataSetChanged();
						// The footer stays only when at least 10 rows came back; with page_size
						// 30, a reply of 9 rows hides it and a reply of 10 to 30 keeps it.
						if (list.size() < 10) {
							lv_ordertimeout.hideFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						} else {
							lv_ordertimeout.showFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						}
					}
					// Both the refresh and load-more indicators are stopped whichever gesture
					// started the request. A parse exception does the same in the catch below.
					lv_ordertimeout.stopRefresh();
					lv_ordertimeout.stopLoadMore();
					if (dialog != null) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					lv_ordertimeout.stopRefresh();
					lv_ordertimeout.stopLoadMore();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				lv_ordertimeout.stopRefresh();
				lv_ordertimeout.stopLoadMore();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
	//下拉刷新
	@Override
	public void onRefresh() {
		falge = true;
		curpage = 1;
		initAllOrder();
	}
	//上拉加载更多
	@Override
	public void onLoadMore() {
		curpage++;
		initAllOrder();
	}
	@Override
	public void onClick(View view) {
		// Each click plays the alpha animation on the tapped view; ani only holds the latest one.
		view.startAnimation(ani = AnimationUtils.loadAnimation(context, R.anim.alpha_action));
		Intent intent = new Intent();
		switch (view.getId()) {
		// Tab switches finish this activity before starting the target, so tabs replace each other
		// instead of stacking. Tapping the current tab restarts this screen, which reloads page 1.
		case R.id.rl_time_out_order://点击超时订单
			finish();
			intent.setClass(context, ShopTimeOutOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_back_order://点击退单页面
			finish();
			intent.setClass(context, ShopBackOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_unusual_order://点击异常订单
			finish();
			intent.setClass(context, ShopeUnusualOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_all_order://点击所有订单
			finish();
			intent.setClass(context, ShopOrderAllFragment.class);
			startActivity(intent);
			break;
		case R.id.img_back:
    		// The back icon opens the logout confirmation activity for result with request code
    		// 10202.
    		Intent intent2=new Intent(context, com.bh.biz.activity.AlertDialog.class);
    		intent2.putExtra("msg","您确定要退出该账号吗？");
    		intent2.putExtra("isOutTouchExits", false);
    		intent2.putExtra("cancel", true);
    		startActivityForResult(intent2, 10202);
			break;
		case R.id.rl_rounder://点击打包员页面
			finish();
			intent.setClass(context, ShopSender_RoundFragment.class);
			startActivity(intent);
			break;
		// The monitor screen opens on top without finishing this one, so going back returns here.
		case R.id.rl_monitor_order://点击订单监控
			intent.setClass(context, ShopOrderMonitorFragment.class);
			startActivity(intent);
			break;
		// The report tab is hidden in onCreate and does nothing when clicked.
		case R.id.rl_report_order://点击报表统计
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
