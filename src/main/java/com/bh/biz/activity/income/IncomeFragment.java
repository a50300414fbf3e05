/*
 * Income summary screen as a fragment: a two-tab pager over the pending ("unpay") and arrived
 * ("pay") order lists, plus two totals fetched with getMerchantIncome. onCreate builds the child
 * fragments and tab titles once. onCreateView binds the views, hands both lists to TopTabView and
 * loads the totals, and setUserVisibleHint reloads them whenever the fragment becomes visible. A
 * missing or null amount is shown as 0, and a failed request or unparseable response leaves only
 * the currency labels.
 */
package com.bh.biz.activity.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.TopTabView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单收入
 */
public class IncomeFragment extends Fragment {

	/**
	 * Filled in onCreate and kept index-aligned with strings: index 0 is the pending list and
	 * index 1 the arrived list.
	 */
	private ArrayList<Fragment> fragments;
	private TopTabView tabView;
	private ArrayList<String> strings;
	private TextView tv_preAccount;
	private TextView tv_realAccount;
	private BaseClient client=new BaseClient();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		fragments = new ArrayList<Fragment>();
		AccountFragment aFragment=new AccountFragment();
		RequestFragment rFragment=new RequestFragment();
		// RequestFragment is added first so it sits under the first title; changing this order
		// without reordering the titles would mislabel the tabs.
		fragments.add(rFragment);
		fragments.add(aFragment);
		strings=new ArrayList<>();
		strings.add("请求中");
		strings.add("已到账");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {			
		View view = inflater.inflate(R.layout.fragment_income, null);
		tabView=(TopTabView) view.findViewById(R.id.order_tab_viewpager);
		tv_preAccount = (TextView)view.findViewById(R.id.tv_preaccount);
		tv_realAccount = (TextView)view.findViewById(R.id.tv_realaccount);
		tabView.setTabHeight(48);
		tabView.addItemsView(strings, fragments);
		// Loads the totals as soon as the text views exist.
		initData();
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);  
		// Reloads the totals each time the fragment is shown, for example when its page is
		// selected in a ViewPager, so the figures track new orders.
		if (isVisibleToUser) {
			initData();
		}
	}
	
	public void initData() {

		NetRequestParams netRequestParams=NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "getMerchantIncome");
		netRequestParams.put("merchant_id",App.getMerchantId());
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", netRequestParams, new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {					
					// Walks arrayAjaxJson, then getMerchantIncome, then obj[0]; a missing level or
					// an empty obj array throws JSONException and lands in the catch. optString
					// returns "" for an absent key.
					String origin = new JSONObject(t.toString()).getJSONObject("arrayAjaxJson").getJSONObject("getMerchantIncome").getJSONArray("obj").getJSONObject(0).optString("origin");
					String money = new JSONObject(t.toString()).getJSONObject("arrayAjaxJson").getJSONObject("getMerchantIncome").getJSONArray("obj").getJSONObject(0).optString("money");
					// Android's optString turns a JSON null into the text "null", so both cases
					// map to 0. For example, {"origin":null,"money":"12.5"} shows ¥0 and ¥12.5.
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
					// On a malformed response only the bare labels are shown, so earlier figures
					// are not left on screen.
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
