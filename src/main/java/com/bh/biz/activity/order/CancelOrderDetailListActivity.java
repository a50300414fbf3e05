/*
 * Shows the detail of one cancelled order, using the orderId, orderState and payId extras from the
 * launching Intent. onCreate builds a QR dialog for the order, looks up every view, binds an
 * OrderDetailListAdapter and then calls initView. initView fixes the cancelled-state labels and
 * picks the order-type text. It then sends one shared parameter set to two endpoints. The first
 * returns the menu, money and buyer and merchant fields, and the second returns the state history
 * fed into the adapter. Each reply is handled on its own, so one can succeed while the other
 * fails.
 */
package com.bh.biz.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderDetailListAdapter;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.OrderState;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomListView;
import com.bh.biz.widget.MenuData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 订单已经取消的界面
 * 
 */
public class CancelOrderDetailListActivity extends BaseActivity {
	private TextView tv_business_name;
	private TextView tv_username;
	private TextView tv_userphones;
	private TextView tv_userrealname;
	private TextView tv_useraddress;
	private TextView sendMoney;
	private TextView tv_card;
	private TextView score_money;
	private TextView orderTypeText;
	private TextView tv_state;
	private TextView tv_action;
	private LinearLayout layout_cancle;
	private LinearLayout layout_menu;
	private TextView tv_bottom;
	private TextView pay_money;
	/**
	 * Holds the state history rows; it is reassigned to the parsed list when the state request
	 * succeeds.
	 */
	private List<OrderState> list;
	private OrderDetailListAdapter mAdapter;
	private TextView merchant_name;
	private TextView merchant_mobile;
	private TextView merchant_address;
	private LinearLayout layout_merchantname;
	private LinearLayout layout_buyer,layout_buyer_address;
	private TextView pay_id;
	private TextView tv_origin;
	private BaseClient client;
	private String orderState;
	private Dialog dialog;
	private String qrurl;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTranslucentStatus();
		setContentView(R.layout.activity_order_detail_old);
		// The QR image request embeds orderId as its content; if that extra is missing, -1 is
		// used. The dialog is only built here and is shown each time the right button is tapped.
		dialog = DialogUtil.createImageDialog(CancelOrderDetailListActivity.this,
				"http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content="
				+ getIntent().getIntExtra("orderId",-1) + "&type=order");
		setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		list = new ArrayList<OrderState>();
		orderTypeText = (TextView) findViewById(R.id.orderType);
		pay_money = (TextView) findViewById(R.id.pay_money);
		tv_card = (TextView) findViewById(R.id.tv_card);
		score_money = (TextView) findViewById(R.id.score_money);
		tv_state = (TextView) findViewById(R.id.order_state);
		tv_action = (TextView) findViewById(R.id.order_action);
		pay_id = (TextView) findViewById(R.id.tv_payId);
		tv_origin = (TextView) findViewById(R.id.tv_origin);
		tv_userrealname = (TextView) findViewById(R.id.tv_userrealname);
		tv_userphones = (TextView) findViewById(R.id.tv_userphones);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
		tv_business_name = (TextView) findViewById(R.id.tv_business_name);
		merchant_name = (TextView) findViewById(R.id.merchant_name);
		merchant_mobile = (TextView) findViewById(R.id.merchant_mobile);
		merchant_address = (TextView) findViewById(R.id.merchant_address);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);
		layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);
		layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
		layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		// The adapter is bound before initView sends any request, so the state reply has an
		// adapter to update.
		mAdapter = new OrderDetailListAdapter(this, list);
		CustomListView lv_listview = (CustomListView) findViewById(R.id.listView);
		lv_listview.setAdapter(mAdapter);
		// Must run after every findViewById above, because initView and its callbacks write into
		// these fields.
		initView();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initView() {
		// These labels are fixed and do not depend on server data.
		tv_state.setText("订单状态:" + "已放弃");
		tv_action.setText("已放弃");
		 View view = View.inflate(this, R.layout.pay_bottom, null);
		 TextView tv = (TextView) view.findViewById(R.id.tv_bottom);
		 tv.setText("请求放弃");
		 setLeftBtn("已取消订单");
		tv_bottom.setText("请求放弃");
		sendMoney = (TextView) this.findViewById(R.id.sendMoney);
		// Needs an orderState extra; any value other than the three handled below leaves
		// orderTypeText as laid out.
		orderState = getIntent().getStringExtra("orderState");
		if (orderState.equals("normal")) {
			orderTypeText.setText("快递服务");
		}else if(orderState.equals("mobile")){
			orderTypeText.setText("电话订单");
		}else if(orderState.equals("direct_pay")){
			orderTypeText.setText("当面付");
		}
		pay_id.setText(getIntent().getStringExtra("payId"));
		client = new BaseClient();
		// One params object serves both requests. orderId and order_id both carry the Intent's
		// orderId, or -1 if it is absent. ids names getStateList, the key that the second reply is
		// read from.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", getIntent().getIntExtra("orderId",-1));
		params.put("ids", "getStateList");
		params.put("order_id", getIntent().getIntExtra("orderId",-1));
		client.httpRequest(CancelOrderDetailListActivity.this,"http://203.0.113.10:8600/ci/orderController.do?selectListDetail", params, new Response() {
			@Override
			public void onSuccess(Object obj) {
				try {
					// The reply string is parsed into a map of root fields, and each field is read
					// from it by key.
					Map<String, Object> data = JsonUtil.getRootValues((String) obj);
					Gson gson = new Gson();
					Type type = new TypeToken<List<MenuDetail>>(){}.getType();
					// menuDetail is converted back to JSON text and parsed as a list of
					// MenuDetail.
					List<MenuDetail> menu =gson.fromJson(data.get("menuDetail").toString(), type);
					for(int i = 0;i<menu.size();i++){
						MenuData menuData = new MenuData(CancelOrderDetailListActivity.this);
						// Each dish becomes a MenuData row appended to layout_menu; for example,
						// buy_count 2 and price 12.5 give the texts "2份 x " and "12.5元".
						menuData.addItem(menu.get(i).getName(),menu.get(i).getBuy_count()+"份 x ",menu.get(i).getPrice()+"元");
						layout_menu.addView(menuData);
					}
					// Each field below is read with toString, so a missing key throws and jumps to
					// the catch. The fields after it stay unset, while menu rows already added
					// remain.
					sendMoney.setText(data.get("delivery_fee").toString()+"元");
					pay_money.setText(data.get("pay_money").toString()+"元");
					tv_card.setText(data.get("card").toString()+"元");
					score_money.setText(data.get("score_money").toString()+"元");
					tv_useraddress.setText(data.get("user_address").toString());
					// A field whose text reads "null" hides its whole row; the same check applies
					// to the buyer's real name and to the merchant name below.
					if(tv_useraddress.getText().toString().trim().equals("null"))
						layout_buyer_address.setVisibility(View.GONE);
					tv_username.setText(data.get("username").toString());
					tv_userrealname.setText(data.get("realname").toString());
					if(tv_userrealname.getText().toString().trim().equals("null"))
						layout_buyer.setVisibility(View.GONE);
					tv_userphones.setText(data.get("user_mobile").toString());
					merchant_name.setText(data.get("merchant_name").toString());
					if(merchant_name.getText().toString().trim().equals("null"))
						layout_merchantname.setVisibility(View.GONE);
					merchant_address.setText(data.get("merchant_address").toString());
					merchant_mobile.setText(data.get("merchant_mobile").toString());
					tv_origin.setText(data.get("totalMoney").toString()+"元");
				} catch (Exception e) {
					// Any failure in reading the reply ends with one short toast.
					e.printStackTrace();
					Toast.makeText(CancelOrderDetailListActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			// On a network failure the views keep their laid-out values and no message is shown.
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});
		//订单状态信息
		client.httpRequest(CancelOrderDetailListActivity.this, "http://203.0.113.10:8600/controller.do?execute", params,new Response() {
			@Override
			public void onSuccess(Object obj) {
				try {
					// getList reads the array stored under getStateList. The adapter receives
					// these entries through addList and then redraws; only a JSONException is
					// caught here.
					list = JsonUtil.getList(obj.toString(), "getStateList", new TypeToken<List<OrderState>>(){});
					mAdapter.addList(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
}
