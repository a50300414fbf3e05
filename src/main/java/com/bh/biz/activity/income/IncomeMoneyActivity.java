/*
 * Activity version of the income screen: it reuses the fragment_income layout to show a two-tab
 * pager with the pending ("unpay") and arrived ("pay") order lists, plus the getMerchantIncome
 * totals. onCreate sets the layout and calls initView, which binds the views, builds the tabs,
 * wires the back arrow and then calls initData. The totals are fetched only once, when the
 * activity is created. Blank or null amounts display as 0; a failed or unparseable response leaves
 * the labels without an amount.
 */
package com.bh.biz.activity.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.TopTabView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入
 * 
 */
public class IncomeMoneyActivity extends BaseActivity{

	/**
	 * Index-aligned with strings, so the first tab is the pending list and the second is the
	 * arrived list.
	 */
	private ArrayList<Fragment> fragments;
	private TopTabView tabView;
	private ArrayList<String> strings;
	private TextView tv_preAccount;
	private TextView tv_realAccount;
	private BaseClient client=new BaseClient();
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		// Must come before initView, because findViewById only finds views once the layout is set.
		setContentView(R.layout.fragment_income);
		
		initView();
	}

	@Override
	public void initView() {
		tabView=(TopTabView) findViewById(R.id.order_tab_viewpager);
		tv_preAccount = (TextView)findViewById(R.id.tv_preaccount);
		tv_realAccount = (TextView)findViewById(R.id.tv_realaccount);
		back=(ImageView) findViewById(R.id.back);
		
		fragments =new ArrayList<Fragment>();
		AccountFragment aFragment=new AccountFragment();
		RequestFragment rFragment=new RequestFragment();
		fragments.add(rFragment);
		fragments.add(aFragment);
		strings=new ArrayList<>();
		strings.add("请求中");
		strings.add("已到账");
		// With two pages, a limit of 2 keeps both child fragments alive, so swiping between tabs
		// does not destroy their lists and trigger fresh loads.
		tabView.getViewPager().setOffscreenPageLimit(2);
		tabView.setTabHeight(48);
		tabView.addItemsView(strings, fragments);
		// The back arrow has its own listener; it closes the activity and returns to the previous
		// screen.
		back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs last, after the text views it writes to have been bound.
		initData();
	}

	@Override
	public void onClick(View v) {

	}
	public void initData() {

		NetRequestParams netRequestParams=NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "getMerchantIncome");
		netRequestParams.put("merchant_id",App.getMerchantId());
		client.httpRequest(IncomeMoneyActivity.this, "http://203.0.113.10:8600/controller.do?execute", netRequestParams, new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {					
					// The totals come from the first element of
					// arrayAjaxJson.getMerchantIncome.obj; an empty array or a missing key throws
					// JSONException, which is handled below.
					String origin = new JSONObject(t.toString()).getJSONObject("arrayAjaxJson").getJSONObject("getMerchantIncome").getJSONArray("obj").getJSONObject(0).optString("origin");
					String money = new JSONObject(t.toString()).getJSONObject("arrayAjaxJson").getJSONObject("getMerchantIncome").getJSONArray("obj").getJSONObject(0).optString("money");
					// optString gives "" for an absent key and "null" for a JSON null, so both
					// become 0. For example, {"origin":"","money":"30"} shows ¥0 and ¥30.
					if (origin.equals("") || origin.equals("null")) {
						origin="0";
					}
					if (money.equals("") || money.equals("null")) {
						money="0";
					}
					Log.d("TAG", "Value of origin is ....."+origin+" money is ....."+money);
					tv_preAccount.setText("订单收入：¥"+origin);
					tv_realAccount.setText("实际收入：¥"+money);
				} catch (JSONException e) {
					// Labels without amounts mark a response that could not be read.
					tv_preAccount.setText("订单收入：¥");
					tv_realAccount.setText("实际收入：¥");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				tv_preAccount.setText("订单收入：¥");
				tv_realAccount.setText("实际收入：¥");
			}
		});
	}

}
