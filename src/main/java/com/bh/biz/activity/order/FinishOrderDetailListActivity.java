/*
 * Displays the details of one order that another screen passes in through intent extras. onCreate
 * binds the views and then calls initView. initView sets the status labels from the "state" and
 * "orderState" extras and sends two independent HTTP requests: one for the order details (menu
 * lines, amounts, buyer and merchant info) and one for the state list that fills the list view.
 * The details response is kept in values and menuDetail, which the print listener later hands to a
 * local print task or replaces with a server print request. The refund row posts a refund request
 * and hides itself when the server reports success.
 */
package com.bh.biz.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.task.OrderPrintTask;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderDetailListAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.OrderState;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.CustomListView;
import com.bh.biz.widget.MenuData;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishOrderDetailListActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Created in initView; the refund and cloud-print requests reuse it, so they rely on initView
	 * having run first.
	 */
	private BaseClient client;
	private CustomListView listView;
	private LinearLayout pay, layout_merchantname, layout_buyer, layout_buyer_address, layout_cancle, layout_credit, ll_member, ll_encode, layout_merchant_address, layout_coupon;
	private LinearLayout mOrderDetailPackfree, mOrderDetailChurchFoodDiscount;
	private TextView tv_state, tv_money, tv_card, tv_bottom, tv_action, tv_origin, tv_business_name, tv_encode, tv_member, tv_shop_member, tv_packingCharges, tv_churchFoodDiscount, tv_refuse;
	private TextView pay_id, pay_money, score_money, tv_userrealname, tv_userphones, tv_username, tv_useraddress, merchant_name, merchant_address, merchant_mobile;
	private LinearLayout layout_menu;
	private String qrurl;
	private NiftyDialogBuilder tipsDialog;
	private String orderState;
	private String state;
	/**
	 * String form of the order id: for "income" orders it is the string extra, otherwise the int
	 * extra converted, so a missing int extra gives "-1".
	 */
	private String orderId = "-1";
	/**
	 * Starts empty and is bound to the adapter in onCreate; the state-list response later
	 * reassigns it and appends its items to the adapter.
	 */
	private List<OrderState> orderStateList;
	private OrderDetailListAdapter orderStateAdapter;
	private TextView sendMoney;
	/**
	 * Root map of the details response; it stays null until that response is parsed, and printing
	 * passes it on unchanged.
	 */
	private Map values;
	private List<MenuDetail> menuDetail;
	/**
	 * Image dialog built once in onCreate. Its URL embeds the int "orderId" extra, and getIntExtra
	 * yields -1 when that extra is absent or not stored as an int.
	 */
	private Dialog dialog;
	private TextView orderTypeText;
	private TextView mSendGoodsPeople; // 送货人
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_order_detail_old);
		dialog = DialogUtil.createImageDialog(this, "http://203.0.113.1:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content="
				+ getIntent().getIntExtra("orderId", -1) + "&type=order");
		setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
			public void onClick(View v) {
				if (null != dialog) {
					dialog.show();
				}
			}
		});
		orderStateList = new ArrayList<OrderState>();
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
		tv_business_name= (TextView) findViewById(R.id.tv_business_name);
		merchant_name = (TextView) findViewById(R.id.merchant_name);
		merchant_mobile = (TextView) findViewById(R.id.merchant_mobile);
		merchant_address = (TextView) findViewById(R.id.merchant_address);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		pay = (LinearLayout) findViewById(R.id.layout_pay);
		layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);
		layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
		layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);
		layout_merchant_address = (LinearLayout) findViewById(R.id.ll_merchantadd);
		layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);
		layout_credit = (LinearLayout) findViewById(R.id.layout_credit);
		ll_member = (LinearLayout) findViewById(R.id.ll_member);
		ll_encode = (LinearLayout) findViewById(R.id.ll_encode);
		tv_encode = (TextView) findViewById(R.id.tv_encode);
		tv_member = (TextView) findViewById(R.id.tv_member);
		tv_money = (TextView) findViewById(R.id.score_money);
		tv_shop_member = (TextView) findViewById(R.id.tv_shop_member);
		tv_packingCharges = (TextView) findViewById(R.id.tv_packingCharges);
		tv_churchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
		tv_refuse = (TextView) findViewById(R.id.tv_refuse);
		mSendGoodsPeople = (TextView) findViewById(R.id.send_goods_people);
		layout_coupon = (LinearLayout) findViewById(R.id.layout_coupon);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		sendMoney = (TextView) findViewById(R.id.sendMoney);
		mOrderDetailPackfree = (LinearLayout) findViewById(R.id.order_detail_packfree);
		mOrderDetailChurchFoodDiscount = (LinearLayout) findViewById(R.id.orderdetail_churchFoodDiscount);
		
		// The adapter wraps the list before initView runs, so the state-list callback can add rows
		// to an adapter that is already attached.
		orderStateAdapter = new OrderDetailListAdapter(FinishOrderDetailListActivity.this, orderStateList);
		listView = (CustomListView) findViewById(R.id.listView);
		listView.setAdapter(orderStateAdapter);
		// Must come before the listeners below are used, because it creates client and reads the
		// intent fields.
		initView();
		
		pay.setOnClickListener(this);
		layout_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the order id from the int extra, plus the merchant id held by App, as the
				// operating user.
				merchantRefundClickListener(getIntent().getIntExtra("orderId", -1), App.getMerchantId());
			}
		});
	}
	
	/**
	 * 取消订单
	 * 
	 * @param orderId
	 * @param opUserId
	 */
	public void merchantRefundClickListener(int orderId, int opUserId) {
		// Builds a fresh parameter set rather than taking the shared one from getNetRequestParams.
		BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("orderId", Integer.valueOf(orderId));
        netRequestParams.put("opUserId", Integer.valueOf(opUserId));
        client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?dineInOrderRefund", netRequestParams, new Response() {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // optBoolean returns false when "success" is missing, so the cancel row stays
                    // visible. The server's "msg" is toasted whether or not the request succeeded.
                    boolean flag = json.optBoolean("success");
                    if (flag) {
                        layout_cancle.setVisibility(View.GONE);
                    }
                    ToastManager.makeToast(FinishOrderDetailListActivity.this, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

        });
	}
	
	@Override
	public void initView() {
		// Default labels. The state branches below overwrite the status text only for known
		// states, so any other state keeps this text.
		tv_state.setText("订单状态:待发货");
        tv_action.setText("已付款");
		pay.setVisibility(View.VISIBLE);
		View v = View.inflate(FinishOrderDetailListActivity.this, R.layout.pay_bottom, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_bottom);
		tv.setText("打印小票");
		setLeftBtn("");
		// Merchants whose source is "2" get no print button. The click listener is still attached,
		// but the view stays hidden.
		if (App.user.getMerchantSource().equals("2")) {
			tv_bottom.setVisibility(View.GONE);
		} else {
			tv_bottom.setText("打印小票");
		}
		tv_bottom.setOnClickListener(new PrintOrderListener());
		pay_id.setText(getIntent().getStringExtra("payId"));
		state = getIntent().getStringExtra("state");
		orderState = getIntent().getStringExtra("orderState");
		// Example: orderState "income" with extra "123" gives "123"; any other orderState with int
		// extra 123 gives "123".
		orderId = orderState.equals("income") ? getIntent().getStringExtra("orderId") : String.valueOf(getIntent().getIntExtra("orderId", -1));
		// "flash_order" and unknown types leave orderTypeText at its layout default; "income" also
		// hides the print button.
		if (orderState.equals("normal")) { // 通货快递
			orderTypeText.setText("快递服务");
		} else if (orderState.equals("mobile")) { // 电话
			orderTypeText.setText("电话订单");
		} else if (orderState.equals("direct_pay")) { // 当面付
			orderTypeText.setText("当面付");
		} else if (orderState.equals("income")) {
			orderTypeText.setText("");
			tv_bottom.setVisibility(View.GONE); // 收益界面就不打印了
		}
		if (state.equals("confirm")) {
			tv_state.setText("订单状态:已确认");
		} else if (state.equals("delivery_done")) {
			tv_state.setText("订单状态:已配送");
		} else if (state.equals("evaluated")) {
			tv_state.setText("订单状态:已评价");
		} else if (state.equals("unpay") || state.equals("pay")) {
			tv_state.setText("订单状态:已付款");
		}
		client = new BaseClient();
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		if (orderState.equals("income")) { // 若是收益 orderId 以字符串形式传入
			// Income orders carry the id as a string, which is parsed with Integer.valueOf; a
			// non-numeric string throws NumberFormatException here.
			netRequestParams.put("orderId", Integer.valueOf(getIntent().getStringExtra("orderId")));
		} else {
			netRequestParams.put("orderId", Integer.valueOf(getIntent().getIntExtra(
					"orderId", -1)));
			// Non-income orders send the id twice, as "orderId" and "order_id", together with the
			// "ids" action name.
			netRequestParams.put("ids", "getStateList");
			netRequestParams.put("order_id", Integer.valueOf(getIntent().getIntExtra(
					"orderId", -1)));
		}
		client.httpRequest(FinishOrderDetailListActivity.this, "http://203.0.113.1:8600/ci/orderController.do?selectListDetail", netRequestParams,
				new Response() {
					
					@Override
					public void onSuccess(Object result) {
						try {
							// Only JSONException is caught in this callback. A key missing from
							// the map fails at its toString call, and a non-numeric amount fails
							// in Float.parseFloat.
							values = JsonUtil.getRootValues((String)result);
							Gson gson = new Gson();
							menuDetail = gson.fromJson(values.get("menuDetail").toString(), new TypeToken<List<MenuDetail>>() {
							}.getType());
							Log.e("详情界面",menuDetail.size()+"");
							// Appends one MenuData row per item to layout_menu. For example, an
							// item with buy_count 2 and price 12 shows "2份 x " and "12元".
							for (int i = 0; i < menuDetail.size(); i++) {
								MenuData m = new MenuData(FinishOrderDetailListActivity.this);
								m.addItem(menuDetail.get(i).getName(), menuDetail.get(i).getBuy_count() + "份 x ", menuDetail.get(i).getPrice() + "元");
								layout_menu.addView(m);
							}
							sendMoney.setText(values.get("delivery_fee").toString() + "元");
							pay_money.setText(values.get("pay_money").toString() + "元");
							tv_card.setText(values.get("card").toString() + "元");
							score_money.setText(values.get("score_money").toString() + "元");
							// tv_money is bound to the same view as score_money, so a positive
							// value rewrites the text in float form. For example, "5" first shows
							// "5元", then "5.0元".
							float score_money_yh = Float.parseFloat(values.get("score_money").toString());
							if (score_money_yh > 0) {
								tv_money.setText(score_money_yh + "元");
							}
							// Same pattern for the card amount: a positive value replaces the raw
							// string with its float form.
							float card_money_yh = Float.parseFloat(values.get("card").toString());
							if (card_money_yh > 0) {
								tv_card.setText(card_money_yh + "元");
							}
							// The discount and charge labels below are set only for positive
							// amounts; zero or negative amounts leave the layout's text in place.
							float encode_yh = Float.parseFloat(values.get("scan_discount_money").toString());
							if (encode_yh > 0) {
								tv_encode.setText(encode_yh + "元");
							}
							float member = Float.parseFloat(values.get("member_discount_money").toString());
							if (member > 0) {
								tv_member.setText(member + "元");
							}
							float shop_member = Float.parseFloat(values.get("merchant_member_discount_money").toString());
							if (shop_member > 0) {
								tv_shop_member.setText(shop_member + "元");
							}
							float packCharges = Float.parseFloat(values.get("cost_lunch_box").toString());
							if (packCharges > 0) {
								tv_packingCharges.setText(packCharges + "元");
							}
							float churchFoodDiscount = Float.parseFloat(values.get("dine_discount_money").toString());
							if (churchFoodDiscount > 0) {
								tv_churchFoodDiscount.setText(churchFoodDiscount + "元");
							}
							String user_address = values.get("user_address").toString();
							tv_useraddress.setText(user_address);
							tv_username.setText(values.get("username").toString());
							String realname = values.get("realname").toString();
							tv_userrealname.setText(realname);
							tv_userphones.setText(values.get("user_mobile").toString());
							String name = values.get("title").toString();
							merchant_name.setText(name);
							String merchant_address_name = values.get("merchant_address").toString();
							merchant_address.setText(merchant_address_name);
							merchant_mobile.setText(values.get("merchant_mobile").toString());
							// The original total is shown as the server sends it, with no float
							// reformatting.
							tv_origin.setText(values.get("totalMoney").toString() + "元");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
		
		// Sent right after the details request without waiting for it, so the two responses can
		// arrive in either order.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// Uses the string orderId, which for income orders comes from the string extra rather than
		// the int extra.
		params.put("order_id", orderId);
		params.put("ids", "getStateList");
		//获取物流信息
		client.httpRequest(FinishOrderDetailListActivity.this, "http://203.0.113.1:8600/controller.do?execute", params,
				new Response() {
					
					@Override
					public void onSuccess(Object result) {
						try {
							JSONObject ob = new JSONObject((String)result);
							if (ob.optBoolean("success")) {
								Gson gson = new Gson();
								// The cast matches the TypeToken type. The field is replaced,
								// while the adapter keeps its own list and receives these items
								// through addList.
								orderStateList = (List<OrderState>) gson.fromJson(ob.optString("obj"), new TypeToken<List<OrderState>>() {
								}.getType());
								orderStateAdapter.addList(orderStateList);
								orderStateAdapter.notifyDataSetChanged();
							} else {
								// A response without success shows the server's message; a
								// transport failure shows the fixed failure toast instead.
								ToastUtil.showToast(FinishOrderDetailListActivity.this, ob.optString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showToast(FinishOrderDetailListActivity.this, "获取物流信息失败");
					}
				});
		// Only flash orders label the delivering party as the merchant.
		if (orderState.equals("flash_order")) {
			mSendGoodsPeople.setText("商家");
		} else {
			mSendGoodsPeople.setText("送货人");
		}
		// Visibility is decided here, before either response arrives; the callbacks only set text,
		// so refunded orders keep these four rows hidden.
		if (state.equals("berefund")) {
			mOrderDetailPackfree.setVisibility(View.GONE);
			mOrderDetailChurchFoodDiscount.setVisibility(View.GONE);
			ll_member.setVisibility(View.GONE);
			ll_encode.setVisibility(View.GONE);
		} else {
			mOrderDetailPackfree.setVisibility(View.VISIBLE);
			mOrderDetailChurchFoodDiscount.setVisibility(View.VISIBLE);
			ll_member.setVisibility(View.VISIBLE);
			ll_encode.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The pay layout is registered with this listener, so tapping it does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Asks for confirmation, then prints either locally or through the server, depending on how
	 * PrintDeviceManager.mger is configured.
	 */
	private class PrintOrderListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			tipsDialog = CustomDialog.tipsDialog(FinishOrderDetailListActivity.this, "您要打印小票吗？", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Local printing passes the current menuDetail and values, which are set only
					// by the details response, and queues the task on PrintDeviceManager.
					if(!PrintDeviceManager.mger.isYun()){
						// The dialog closes right away here; in the server branch it closes only
						// when the request completes or fails.
						tipsDialog.dismiss();
						OrderPrintTask task = new OrderPrintTask();
						task.inData(FinishOrderDetailListActivity.this,menuDetail,values);
						PrintDeviceManager.addPrintTask(task);
					}else{
						BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
						// The server print request uses the int "orderId" extra, not the string
						// orderId field.
						netRequestParams.put("orderId", Integer.valueOf(getIntent().getIntExtra(
								"orderId", -1)));
						client.httpRequest(FinishOrderDetailListActivity.this, "http://203.0.113.1:8600/ci/orderController.do?printOrder", netRequestParams,
								new Response() {
									
									@Override
									public void onSuccess(Object result) {
										tipsDialog.dismiss();
										try {
											Object objects = JsonUtil.getRootValueByAction(
													result.toString(), "msg");
											// Only an exact "打印失败" message counts as failure; any
											// other message is reported as a successful print.
											if (objects.toString().equals("打印失败")) {
												ToastManager.showShortText(FinishOrderDetailListActivity.this, "打印失败");
											} else {
												ToastManager.showShortText(FinishOrderDetailListActivity.this, "成功打印小票");
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
									@Override
									public void onFailure(HttpException error, String msg) {
										// A transport failure closes the dialog and shows a
										// separate "无法打印小票" toast.
										tipsDialog.dismiss();
										ToastManager.showShortText(FinishOrderDetailListActivity.this, "无法打印小票");
									}
								});
					}
				}
			});
		}
	}
	
}
