/*
 * Shows one in-progress order to the merchant and carries out the merchant's actions on it.
 * onCreate binds the views and the state-list adapter, then calls initView. initView reads the
 * intent extras to label the order type, status and buttons, then sends two requests: one for
 * order details (menu lines, customer, merchant and discount amounts) and one for the state list
 * shown by the adapter. A click opens a confirmation dialog. Confirming refuses or accepts a
 * refund (the reply is handled by Deals), marks the order urgent (goToHurryUp), or prints a
 * receipt locally or through the cloud. The fields rstate and lr together decide which of these
 * actions a confirmation runs.
 */
package com.bh.biz.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.bh.biz.utils.BaseClient.NetRequestParams;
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
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 处理订单
public class HandleOrderDetailListActivity extends BaseActivity implements
		OnClickListener {
	// 视图
	private TextView tv_refuse, orderTypeText, tv_state, tv_action, pay_id,
			tv_origin, tv_userrealname, tv_userphones, tv_username,
			tv_useraddress, tv_business_name, sendMoney, mSendGoodsPeople;
	private LinearLayout layout_cancle, layout_menu, layout_credit,
			layout_paymoney, layout_coupon, layout_merchantname, layout_buyer,
			layout_buyer_address, ll_member, ll_encode;
	private TextView merchant_name, merchant_mobile, merchant_address,
			tv_bottom, tv_print, tv_card, tv_encode, tv_member, tv_money,
			tv_shop_member, tv_packingCharges, tv_churchFoodDiscount;

	/**
	 * QR-code image dialog built in onCreate for this order id; the action callbacks also dismiss
	 * it after printing, urging or a refund reply.
	 */
	private Dialog dialog;

	private LinearLayout mOrderDetailPackfree, mOrderDetailChurchFoodDiscount;
	private LinearLayout mNickName;

	/**
	 * Handle of the pending refuse or accept refund request; Deals sets it back to null when the
	 * reply arrives.
	 */
	private HttpHandler<String> hanlder;

	/**
	 * Created in initView and reused for every request, including those started from onClick.
	 */
	private BaseClient client;

	private NiftyDialogBuilder tipsDialog;

	// 参数
	private List<MenuDetail> menuDetail;
	/**
	 * Parsed from the detail response; stays -1 until that response has been handled.
	 */
	private int merchant_id = -1;
	/**
	 * Intent order id as a string; an intent without the extra gives "-1".
	 */
	private String orderId = "-1";
	private String state;
	/**
	 * Refund state from the intent; "askrefund", "normal", "norefund" and "acceptRefundApply" each
	 * change the button texts, listeners or the rows shown.
	 */
	private String rstate;
	private String payState;
	private String payId;
	private String orderState;
	/**
	 * Root map of the detail response, null until it arrives; local receipt printing reads it
	 * together with menuDetail.
	 */
	private Map values;
	/**
	 * Nonzero means the order is already urgent; taken first from the intent, then replaced by the
	 * server value.
	 */
	private int urgent_time=0;
	/**
	 * Set by onClick and true only for a click on layout_cancle; the confirmation callback reads
	 * it to choose between refuse-refund/urgent and accept-refund/print.
	 */
	private boolean lr;
	private List<OrderState> orderStateList;
	private OrderDetailListAdapter orderStateAdapter;

	// 界面初始化  adapter初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_order_detail_old);
		// The list must exist before the adapter is built, because the adapter is given this list.
		orderStateList = new ArrayList<OrderState>();
		sendMoney = (TextView) findViewById(R.id.sendMoney);
		orderTypeText = (TextView) findViewById(R.id.orderType);
		tv_refuse = (TextView) findViewById(R.id.tv_refuse);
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
		layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		layout_credit = (LinearLayout) findViewById(R.id.layout_credit);
		layout_paymoney = (LinearLayout) findViewById(R.id.layout_paymoney);
		layout_coupon = (LinearLayout) findViewById(R.id.layout_coupon);
		layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);
		layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
		layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		tv_print = (TextView) findViewById(R.id.tv_print);
		ll_member = (LinearLayout) findViewById(R.id.ll_member);
		ll_encode = (LinearLayout) findViewById(R.id.ll_encode);
		tv_card = (TextView) findViewById(R.id.tv_card);
		tv_encode = (TextView) findViewById(R.id.tv_encode);
		tv_member = (TextView) findViewById(R.id.tv_member);
		tv_money = (TextView) findViewById(R.id.score_money);
		tv_shop_member = (TextView) findViewById(R.id.tv_shop_member);
		tv_packingCharges = (TextView) findViewById(R.id.tv_packingCharges);
		tv_churchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
		mSendGoodsPeople = (TextView) findViewById(R.id.send_goods_people);
		mNickName = (LinearLayout) findViewById(R.id.nickname);
		orderStateAdapter = new com.bh.biz.adapter.OrderDetailListAdapter(HandleOrderDetailListActivity.this, orderStateList);
		mOrderDetailPackfree= (LinearLayout) findViewById(R.id.order_detail_packfree);
		mOrderDetailChurchFoodDiscount= (LinearLayout) findViewById(R.id.orderdetail_churchFoodDiscount);
		CustomListView listView= (CustomListView) findViewById(R.id.listView);
		listView.setAdapter(orderStateAdapter);
		// Must run before the QR dialog is built and before orderState is read below, because
		// initView is where orderId and orderState get their intent values.
		initView();
		// 二维码初始化
		dialog = DialogUtil
				.createImageDialog(
						this,
						"http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content="
								+ orderId + "&type=order");

		// The right header button opens the QR dialog built just above.
		setRightBtn(R.drawable.btn_qr, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null)
					dialog.show();
			}
		});

		tv_bottom.setOnClickListener(this);
		tv_print.setOnClickListener(this);
		layout_cancle.setOnClickListener(this);

		// Hides both buttons whatever text initView gave them; layout_cancle stays visible and
		// keeps the listener initView chose.
		tv_bottom.setVisibility(View.GONE);
		tv_refuse.setVisibility(View.GONE);
		// For flash orders the delivery line is labelled as the merchant instead of a delivery
		// person.
		if (orderState.equals("flash_order")) {
		mSendGoodsPeople.setText("商家");
		} else {
			mSendGoodsPeople.setText("送货人");
		}
	}

	@Override
	public void initView() {

		// All of the order's display state comes from the intent extras read here.
		rstate = getIntent().getStringExtra("rstate");
		urgent_time = getIntent().getIntExtra("urgent_time", 0);
		state = getIntent().getStringExtra("state");
		payState = getIntent().getStringExtra("payState");
		// The int extra is converted to text, so 123 becomes "123" and a missing extra becomes
		// "-1".
		orderId = String.valueOf(getIntent().getIntExtra("orderId", -1));
		payId = getIntent().getStringExtra("payId");
		orderState = getIntent().getStringExtra("orderState");
		// Order types other than these three leave the type label as the layout defines it.
		if (orderState.equals("normal")) {
			orderTypeText.setText("快递服务");
		} else if (orderState.equals("mobile")) {
			orderTypeText.setText("电话订单");
		} else if (orderState.equals("direct_pay")) {
			orderTypeText.setText("当面付");
		}
		pay_id.setText(payId);
		// 根据订单状态设置按钮状态
		if (rstate.equals("askrefund")) {
			tv_refuse.setText("拒绝退款");
			tv_bottom.setText("确定退款");
		} else if (rstate.equals("normal") || rstate.equals("norefund")) {
			// An order that is already urgent gets a label saying so, and its listener is removed
			// so it cannot be urged again.
			if(urgent_time!=0){
				tv_refuse.setText("订单已加急");
				layout_cancle.setOnClickListener(null);
			}else{
				tv_refuse.setText("加急订单");
				layout_cancle.setOnClickListener(this);
            }
            LogUtils.i("urgent_time:::::2==" +urgent_time);

			// When the merchant source is "2", both action buttons are hidden for normal and
			// no-refund orders.
			if (App.user.getMerchantSource().equals("2")) {
				tv_bottom.setVisibility(View.GONE);
				tv_refuse.setVisibility(View.GONE);
			} else {
				tv_bottom.setText("打印小票");
			}
		}
		// 设置状态
		if (rstate.equals("askrefund")) {
			tv_state.setText("订单状态:" + "申请退款");
		} else {
			// States other than accept and delivery leave the status text unchanged.
			if (state.equals("accept")) {
				tv_state.setText("订单状态:" + "已接单");

			} else if (state.equals("delivery")) {
				tv_state.setText("订单状态:" + "配送中");
			}
		}
		// Any pay state other than "unpay" is shown as paid.
		if (payState.equals("unpay")) {
			tv_action.setText("未付款");
		} else {
			tv_action.setText("已付款");
		}
		layout_cancle.setVisibility(View.VISIBLE);
		setLeftBtn("处理中订单");

		// 获取菜单的具体信息以及商家数据
		client = new BaseClient();
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		// The detail request is keyed by orderId and by the ids value "getStateList".
		params.put("orderId", orderId);
		params.put("ids", "getStateList");
		client.httpRequest(this, "http://203.0.113.10:8600"
				+ "/ci/orderController.do?selectListDetail", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							values = JsonUtil.getRootValues((String) obj);
							Gson g = new Gson();
							menuDetail = g.fromJson(
									values.get("menuDetail").toString(),
									new TypeToken<List<MenuDetail>>() {
									}.getType());
							// Adds one MenuData row per ordered item; a count of 2 is shown as "2份
							// x " followed by the price with "元".
							for (int i = 0; i < menuDetail.size(); i++) {
								MenuData mal = new MenuData(
										HandleOrderDetailListActivity.this);
								mal.addItem(
										menuDetail.get(i).getName(),
										menuDetail.get(i).getBuy_count()
												+ "份 x ",
										menuDetail.get(i).getPrice() + "元");
								layout_menu.addView(mal);
							}
							// The server value replaces the intent value and the button rules are
							// applied again; for askrefund the click listener is restored as well.
							urgent_time= Integer.parseInt(values.get(
									"urgent_time").toString());
							if(rstate.equals("normal")||rstate.equals("norefund")){
								if(urgent_time!=0){
									tv_refuse.setText("订单已加急");
									layout_cancle.setOnClickListener(null);
								}else{
									tv_refuse.setText("加急订单");
									layout_cancle.setOnClickListener(HandleOrderDetailListActivity.this);
								}
							}else if(rstate.equals("askrefund")){
								tv_refuse.setText("拒绝退款");
								layout_cancle.setOnClickListener(HandleOrderDetailListActivity.this);
							}

							merchant_id = Integer.parseInt(values.get(
									"merchant_id").toString());
							tv_useraddress.setText(values
									.get("user_address").toString());
							// Username and real name are filled only when the address text is not
							// the literal string "null".
							if (!tv_useraddress.getText().toString()
									.trim().equals("null")) {
								tv_username.setText(values.get(
										"username").toString());
								tv_userrealname.setText(values.get(
										"realname").toString());
							}
							// Shop title, customer phone and merchant name are set only when the
							// real-name label does not read "null". If the branch above was
							// skipped, this checks the layout's own text.
							if (!tv_userrealname.getText()
									.toString().trim().equals("null")) {
							tv_business_name.setText(values.get(
										"title").toString());
								tv_userphones.setText(values.get(
												"user_mobile").toString());
							merchant_name.setText(values
												.get("title").toString());
							}
							// Each discount or fee is shown only if it is greater than zero, so
							// "3.5" becomes "3.5元" and 0 leaves the field as laid out. A missing
							// key or a number that cannot be parsed jumps to the catch, which
							// skips every later field and shows the failure toast.
							float per=Float.parseFloat(values.get("score_money").toString());
							if(per>0){
								tv_money.setText(per+"元");
							}
							per=Float.parseFloat(values.get("card").toString());
							if(per>0){
								tv_card.setText(per+"元");
							}
							per=Float.parseFloat(values.get("scan_discount_money").toString());
							if(per>0){
								tv_encode.setText(per+"元");
							}
							per=Float.parseFloat(values.get("member_discount_money").toString());
							if(per>0){
								tv_member.setText(per+"元");
							}
							per=Float.parseFloat(values.get("merchant_member_discount_money").toString());
							if(per>0){
								tv_shop_member.setText(per+"元");
							}
							per=Float.parseFloat(values.get("cost_lunch_box").toString());
							if(per>0){
								tv_packingCharges.setText(per+"元");
							}
							per=Float.parseFloat(values.get("dine_discount_money").toString());
							if(per>0){
								tv_churchFoodDiscount.setText(per+"元");
							}
							merchant_address.setText(values.get(
									"merchant_address").toString());
							merchant_mobile.setText(values.get(
									"merchant_mobile").toString());
							tv_origin.setText(values.get("totalMoney")
									.toString() + "元");
							sendMoney.setText(values.get("delivery_fee")
									.toString() + "元");
						} catch (Exception e) {
							e.printStackTrace();
							ToastManager.showShortText(
									HandleOrderDetailListActivity.this,
									"获取订单详情失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
					}

				});
		// The second request sends the same ids value with an order_id key; its reply fills the
		// state list.
		NetRequestParams params1 = NetRequestParams.getNetRequestParams();
		params1.put("order_id", orderId);
		params1.put("ids", "getStateList");

		client.httpRequest(this, "http://203.0.113.10:8600"
						+ "/controller.do?execute", params1,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							JSONObject jsonObject= new JSONObject(((String) obj));

							// Only a reply whose success flag is true replaces the list. Otherwise
							// the server's msg text is shown.
							if (jsonObject.optBoolean("success")){

								Gson g = new Gson();
								orderStateList= g.fromJson(
										jsonObject.optString("obj"),
										new TypeToken<List<OrderState>>() {
										}.getType());
								// The freshly parsed list is handed to the adapter through
								// addList, then the view is refreshed.
								orderStateAdapter.addList(orderStateList);
								orderStateAdapter.notifyDataSetChanged();


							}else{
								ToastUtil.showToast(HandleOrderDetailListActivity.this,jsonObject.optString("msg"));
							}


						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showToast(HandleOrderDetailListActivity.this,"获取物流信息失败");

					}

				});
		// Orders whose refund has been accepted hide the packing-fee, dine-in discount, member and
		// scan-code rows; all other orders show them.
		if(rstate.equals("acceptRefundApply")){
			mOrderDetailPackfree.setVisibility(View.GONE);
			mOrderDetailChurchFoodDiscount.setVisibility(View.GONE);
			ll_member.setVisibility(View.GONE);
			ll_encode.setVisibility(View.GONE);
		}else{
			mOrderDetailPackfree.setVisibility(View.VISIBLE);
			mOrderDetailChurchFoodDiscount.setVisibility(View.VISIBLE);
			ll_member.setVisibility(View.VISIBLE);
			ll_encode.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Reset on every click so that only a click on layout_cancle leaves lr true.
		lr = false;
		String tips = "";
		switch (v.getId()) {
		// layout_cancle means refuse refund while a refund is requested, and urgent order
		// otherwise.
		case R.id.layout_cancle:
			lr = true;
			if (rstate.equals("askrefund")) {
				tips = "您要拒绝退款吗？";
			}else{
				tips = "您要加急订单吗？";
			}
			break;
		//是否确定退款
		case R.id.tv_bottom:
			// tv_bottom gets tip text only for askrefund; otherwise the dialog opens with empty
			// tips.
			lr = false;
			if (rstate.equals("askrefund")) {
				tips = "您要确定退款吗？";
			}
			break;
		//是否打印小票
		case R.id.tv_print:
			lr = false;
			tips = "您要打印小票吗？";
			break;
		}
		// The confirmation callback acts only on button2; any other button just closes the dialog.
		tipsDialog = CustomDialog.tipsDialog(this, tips,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						switch (v.getId()) {
						case R.id.button2:
							// lr true sends unacceptRefund for askrefund orders; for any other
							// refund state it asks to mark the order urgent.
							if(lr){
								if(rstate.equals("askrefund")){
									NetRequestParams params = NetRequestParams
											.getNetRequestParams();
									params.put("merchantid",
											App.getMerchantId());
									params.put("orderid", orderId);
									hanlder = client
											.httpRequest(
													HandleOrderDetailListActivity.this,
													"http://203.0.113.10:8600"
															+ "/ci/orderController.do?unacceptRefund",
													params, new Deals());
									// Set right after the refuse request is sent, without waiting
									// for its reply.
									App.dataIsChange = true;
								}else{
									goToHurryUp();
								}
							} else{
								// With lr false, askrefund orders accept the refund; all others
								// print a receipt.
								if (!rstate.equals("askrefund")) {
									// 不退款的情况
									if (!PrintDeviceManager.mger.isYun()) {
										// 非云打印本地打印
										dialog.dismiss();
										// The local task is built from menuDetail and values,
										// which are filled only by the detail response.
										OrderPrintTask task = new OrderPrintTask();
										task.inData(
												HandleOrderDetailListActivity.this,
												menuDetail, values);
										PrintDeviceManager
												.addPrintTask(task);
									} else {
										// 云打印， 小票
										NetRequestParams params = NetRequestParams
												.getNetRequestParams();
										// Cloud printing sends the int intent extra directly
										// rather than the string orderId.
										params.put(
												"orderId",
												getIntent()
														.getIntExtra(
																"orderId",
																-1));
										client.httpRequest(
												HandleOrderDetailListActivity.this,
												"http://203.0.113.10:8600"
														+ "/ci/orderController.do?printOrder",
												params,
												new com.bh.biz.utils.Response() {

													@Override
													public void onSuccess(
															Object obj) {
														try {
															// Only a msg exactly equal to "打印失败" counts as
															// failure; any other msg shows the success toast.
															if (JsonUtil
																	.getRootValueByAction(
																			obj.toString(),
																			"msg")
																	.toString()
																	.equals("打印失败")) {
																ToastManager
																		.showShortText(
																				HandleOrderDetailListActivity.this,
																				"打印失败");
															} else {
																ToastManager
																		.showShortText(
																				HandleOrderDetailListActivity.this,
																				"成功打印小票");
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}

													@Override
													public void onFailure(
															HttpException e,
															String msg) {
														ToastManager
																.showShortText(
																		HandleOrderDetailListActivity.this,
																		"无法打印小票");
													}

												});
										dialog.dismiss();
									}
								} else {
									// 确定退款
									NetRequestParams params = NetRequestParams
											.getNetRequestParams();
									params.put("merchantid",
											App.getMerchantId());
									params.put("orderid", orderId);
									hanlder = client
											.httpRequest(
													HandleOrderDetailListActivity.this,
													"http://203.0.113.10:8600"
															+ "/ci/orderController.do?acceptRefund",
													params, new Deals());
									App.dataIsChange = true;
								}
							}
							break;
						}
					}
				});
	}
	// 加急更新订单
	private void goToHurryUp(){
		// Urging goes to the generic execute action, with ids set to "updateOrderUrgent".
		NetRequestParams params1 = NetRequestParams.getNetRequestParams();
		params1.put("ids", "updateOrderUrgent");
		params1.put("orderId", orderId);
			client.httpRequest(this, "http://203.0.113.10:8600"
					+ "/controller.do?execute", params1, new Response() {

				@Override
				public void onSuccess(Object obj) {
					try {

						String result = JsonUtil
								.getRootValueByAction(
										obj.toString(), "msg")
								.toString();
						// Only a msg exactly equal to "执行成功" counts as success; any other msg
						// shows the failure toast.
						if (result
								.equals("执行成功")) {
							// Sets the list adapter's static flag and tells HandleFragment to
							// refresh, so the list screen also shows the urgent state.
							OrderListAdapter.isUrgeTime = true;
							// 通知刷新界面
							HandleFragment.updateTextView();
							ToastManager.makeToast(
									HandleOrderDetailListActivity.this,
									"加急订单成功");
							dialog.dismiss();
							// Updates this screen the same way as an order that arrived already
							// urgent, removing the listener to block a second request.
							tv_refuse.setText("订单已加急");
							layout_cancle.setOnClickListener(null);
						} else {
							ToastManager.makeToast(
									HandleOrderDetailListActivity.this,
									"加急订单失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					ToastManager.makeToast(
							HandleOrderDetailListActivity.this,
							"加急订单失败");
				}

			});
	}
	/**
	 * Shared reply handler for the refuse and accept refund requests. It clears hanlder and
	 * dismisses the QR dialog on both success and failure replies.
	 */
	private class Deals extends Response {

		@Override
		public void onSuccess(Object obj) {
			try {
				Object rt = JsonUtil.getRootValueByAction(
						obj.toString(), "stateCode");

				// A stateCode of "00" means the server handled the request, and the activity
				// closes; any other code shows a failure toast and the screen stays open.
				if (rt.equals("00")) {
					ToastManager.showShortText(
							HandleOrderDetailListActivity.this,
							"处理成功");
					finish();
				} else {
					ToastManager.showShortText(
							HandleOrderDetailListActivity.this,
							"处理失败");
				}
				// A JSONException while reading stateCode skips this step, so dialog and hanlder
				// stay as they were.
				dialog.dismiss();
				hanlder = null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException e, String msg) {
			dialog.dismiss();
			hanlder = null;
		}

	}

}
