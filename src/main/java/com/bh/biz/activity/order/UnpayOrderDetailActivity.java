/*
 * Shows the details of one unpaid order and lets the merchant cancel it, convert it to a phone
 * order, or call the buyer. onCreate reads the order id, pay id and phone number from the
 * launching Intent. initView then binds the views, wires the buttons and the QR dialog, and calls
 * initData, which fetches the order detail and fills the menu, fee, buyer and merchant fields.
 * Each action first opens a confirmation held in tipsDialog. On a successful request it sets
 * App.dataIsChange and finishes, so the unpaid-order list reloads when it resumes.
 */
package com.bh.biz.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderDetailListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.OrderState;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomDialog;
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

public class UnpayOrderDetailActivity extends BaseActivity implements View.OnClickListener, BaseInitData {

	private BaseClient client;

	private LinearLayout layout_menu;
	private LinearLayout layout_coupon;
	private LinearLayout layout_credit;
	private LinearLayout layout_paymoney;
	private LinearLayout layout_cancle;

	private LinearLayout layout_buyer,layout_buyer_address;
	private TextView tv_bottom;
	private LinearLayout layout_merchantname;
	private LinearLayout layout_phone;
	private LinearLayout pay;

	private TextView sendMoney;
	private TextView orderTypeText;
	private TextView tv_state, tv_action;
	private TextView pay_id;
	private TextView tv_refuse;
	private TextView tv_origin, tv_userrealname, tv_userphones, tv_username, tv_useraddress, tv_business_name;
	private TextView merchant_name,merchant_address,merchant_mobile;

	private TextView tv_card, score_money;

	/**
	 * loadingDialog is shown for every network call and dismissed in both the success and failure
	 * callbacks. tipsDialog holds whichever confirmation is currently open, so that confirmation's
	 * own click handler can dismiss it.
	 */
	private Dialog loadingDialog;
	private Dialog dialog,tipsDialog;

	private String orderState;
	private String payId;

	private int orderId;
	private List<OrderState> list;
	private OrderDetailListAdapter mAdapter;
	private String mobile;

	/**
	 * Stays -1 until the detail response supplies merchant_id.
	 */
	private int merchant_id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_order_detail_old);
		client = new BaseClient();
		loadingDialog = DialogUtil.createLoadingDialog(UnpayOrderDetailActivity.this, "请稍等");

		// A missing extra gives -1. That value is then sent as the order id and embedded in the QR
		// content unchanged.
		orderId = getIntent().getIntExtra("orderid", -1);
		payId = getIntent().getStringExtra("payid");
		mobile = getIntent().getStringExtra("mobile");
		initView();
	}

	@Override
	public void initView() {

		score_money = (TextView) findViewById(R.id.score_money);
		tv_card = (TextView) findViewById(R.id.tv_card);
		sendMoney = (TextView) findViewById(R.id.sendMoney);

		orderTypeText = (TextView) findViewById(R.id.orderType);
		tv_state = (TextView) findViewById(R.id.order_state);
		tv_action = (TextView) findViewById(R.id.order_action);
		pay_id = (TextView) findViewById(R.id.tv_payId);
		tv_refuse = (TextView) findViewById(R.id.tv_refuse);
		tv_origin = (TextView) findViewById(R.id.tv_origin);

		tv_userrealname = (TextView) findViewById(R.id.tv_userrealname);
		tv_userphones = (TextView) findViewById(R.id.tv_userphones);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
		tv_business_name = (TextView) findViewById(R.id.tv_business_name);

		merchant_name = (TextView) findViewById(R.id.merchant_name);
		merchant_mobile = (TextView) findViewById(R.id.merchant_mobile);
		merchant_address = (TextView) findViewById(R.id.merchant_address);

		pay = (LinearLayout) findViewById(R.id.layout_pay);
		layout_cancle = (LinearLayout) findViewById(R.id.layout_cancle);

		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		layout_credit = (LinearLayout) findViewById(R.id.layout_credit);
		layout_paymoney = (LinearLayout) findViewById(R.id.layout_paymoney);
		layout_coupon = (LinearLayout) findViewById(R.id.layout_coupon);

		layout_buyer = (LinearLayout) findViewById(R.id.buyer_layout);
		layout_buyer_address = (LinearLayout) findViewById(R.id.buyer_address_layout);

		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		layout_merchantname = (LinearLayout) findViewById(R.id.merchant_name_layout);

		layout_phone = (LinearLayout) findViewById(R.id.layout_phone);

		// The status labels are set to constants here, and the detail response never overwrites
		// them.
		tv_state.setText("订单状态:未付款");
		tv_action.setText("未付款");
		if (App.user.getMerchantSource().equals("2")) {
			tv_refuse.setVisibility(View.GONE);
		} else {
			tv_refuse.setVisibility(View.GONE); // 隐藏转化电话订单按钮
			tv_refuse.setText("转为电话订单");
		}

		tv_bottom.setText("取消订单");
		pay_id.setText(payId);

		layout_cancle.setVisibility(View.VISIBLE);
		layout_phone.setVisibility(View.VISIBLE);

		// All three click targets route to onClick below, which switches on the view id.
		layout_cancle.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
		pay.setOnClickListener(this);

		list = new ArrayList<OrderState>();
		mAdapter = new OrderDetailListAdapter(this, list);
		CustomListView listView = (CustomListView) findViewById(R.id.listView);
		listView.setAdapter(mAdapter);

		// The QR image URL carries the order id as its content parameter; for example, orderId 42
		// yields content=42&type=order. The dialog is built once here, so later taps only show it.
		dialog = DialogUtil.createImageDialog(UnpayOrderDetailActivity.this,
				"http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode"
						+ "&width=200&height=200&content=" + orderId + "&type=order");
		setLeftBtn("未付款订单");
		// The QR button is added only when the merchant source is not "2". In that case the dialog
		// built above is never shown.
		if (!App.user.getMerchantSource().equals("2")) {
			setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.show();
					}
				}
			});
		}
		// initData ignores its argument, so null is enough here.
		initData(null);
	}

	@Override
	public void initData(Object obj) {
		// Shown before the request and dismissed in both callbacks, so the screen stays blocked
		// until the server answers.
		loadingDialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

		// Reads the Intent extra again instead of using the orderId field. Both hold the same
		// value, -1 if the extra is absent.
		params.put("orderId", Integer.valueOf(getIntent().getIntExtra("orderid", -1)));

		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?selectListDetail", params, new Response() {
			@Override
			public void onSuccess(Object obj) {
				loadingDialog.dismiss();
				try {

					// Parses the response body into a map of top-level keys. Malformed text raises
					// a JSONException, which lands in the catch below and shows a parse-error
					// toast.
					Map<String, Object> values = JsonUtil.getRootValues((String) obj);

					Gson gson = new Gson();
					Type type1 = new TypeToken<List<MenuDetail>>() {
					}.getType();
					// menuDetail holds a JSON array that Gson turns into MenuDetail objects. The
					// TypeToken keeps the generic element type available at runtime so Gson knows
					// what to build.
					List<MenuDetail> orderMenu = gson.fromJson(values.get("menuDetail").toString(), type1);

					// Each item becomes one MenuData row appended to layout_menu. For a buy count
					// of 2 and a price of 3.5, the row reads the name, "2份 x " and "3.5元". Rows
					// are only ever added, so calling initData a second time would duplicate them.
					for (int i = 0; i < orderMenu.size(); i++) {
						MenuData menuData = new MenuData(UnpayOrderDetailActivity.this);
						menuData.addItem(orderMenu.get(i).getName(), orderMenu.get(i).getBuy_count() + "份 x ",
								orderMenu.get(i).getPrice() + "元");
						layout_menu.addView(menuData);
					}

					sendMoney.setText(values.get("delivery_fee").toString() + "元");

					// card and score_money are concatenated without toString, so a null value
					// prints as "null元" instead of throwing.
					tv_card.setText(values.get("card") + "元");
					score_money.setText(values.get("score_money") + "元");

					merchant_id = Integer.parseInt(values.get("merchant_id").toString());

					tv_useraddress.setText(values.get("user_address").toString());
					// A section is hidden when its value's text is the literal string "null".
					// user_mobile, merchant_address and merchant_mobile get no such check and show
					// that text as is.
					if (tv_useraddress.getText().toString().trim().equals("null")) {
						layout_buyer_address.setVisibility(View.GONE);
					}
					tv_username.setText(values.get("username").toString());
					if (tv_username.getText().toString().trim().equals("null")) {
						layout_buyer.setVisibility(View.GONE);
					}
					tv_userrealname.setText(values.get("realname").toString());
					// username and realname share layout_buyer, so either one being "null" hides
					// the whole buyer block. A later non-null value does not show it again.
					if (tv_userrealname.getText().toString().trim().equals("null")) {
						layout_buyer.setVisibility(View.GONE);
					}
					tv_userphones.setText(values.get("user_mobile").toString());

					merchant_name.setText(values.get("merchant_name").toString());
					if (merchant_name.getText().toString().trim().equals("null")) {
						layout_merchantname.setVisibility(View.GONE);
					}
					merchant_address.setText(values.get("merchant_address").toString());
					merchant_mobile.setText(values.get("merchant_mobile").toString());
					tv_origin.setText(values.get("totalMoney").toString() + "元");

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(UnpayOrderDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void onFailure(HttpException e, String str) {
				loadingDialog.dismiss();
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Routing is by view id. layout_cancle leads to the phone-order conversion dialog,
		// layout_phone to the call dialog, and layout_pay to the cancel dialog.
		switch (v.getId()) {
		case R.id.layout_cancle: // 转为电话订单
			onTurnOrderButtonClick();
			break;
		case R.id.layout_phone: // 电话
			onPhoneButtonClick();
			break;
		case R.id.layout_pay: // 取消
			onCancelButtonClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the confirm click sends updateOrderByPhoneOrder, keyed by orderId. On success it marks
	 * App.dataIsChange so the unpaid list refetches on resume, then closes this screen. On failure
	 * the screen stays open and an error toast appears.
	 */
	private void onTurnOrderButtonClick() {

		tipsDialog = CustomDialog.tipsDialog(UnpayOrderDetailActivity.this, "确定转为电话订单吗？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The confirmation is dismissed first, so only the loading dialog remains
						// while the request runs.
						tipsDialog.dismiss();
						loadingDialog.show();
						BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
						params.put("orderId", Integer.valueOf(orderId));
						client.httpRequest(UnpayOrderDetailActivity.this,
								"http://203.0.113.10:8600/ci/orderController.do?updateOrderByPhoneOrder", params, new Response() {
									@Override
									public void onSuccess(Object obj) {
										loadingDialog.dismiss();
										App.dataIsChange = true;
										Toast.makeText(UnpayOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT)
												.show();
										finish();
									}

									@Override
									public void onFailure(HttpException e, String str) {
										loadingDialog.dismiss();
										Toast.makeText(UnpayOrderDetailActivity.this, "转单异常", Toast.LENGTH_SHORT)
												.show();
									}
								});
					}
				});

	}

	/**
	 * Follows the same flow as the conversion, but posts to the generic execute endpoint. The
	 * operation is named in ids and the order is sent under order_id, in snake case unlike the
	 * orderId key used elsewhere.
	 */
	private void onCancelButtonClick() {

		tipsDialog = CustomDialog.tipsDialog(UnpayOrderDetailActivity.this, "确定取消吗？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						loadingDialog.show();
						BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
						params.put("order_id", Integer.valueOf(orderId));
						params.put("ids", "cancelUnpayOrder");
						client.httpRequest(UnpayOrderDetailActivity.this,
								"http://203.0.113.10:8600/controller.do?execute", params, new Response() {
									@Override
									public void onSuccess(Object obj) {
										loadingDialog.dismiss();
										App.dataIsChange = true;
										Toast.makeText(UnpayOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT)
												.show();
										finish();
									}

									@Override
									public void onFailure(HttpException e, String str) {
										loadingDialog.dismiss();
										Toast.makeText(UnpayOrderDetailActivity.this, "取消异常", Toast.LENGTH_SHORT)
												.show();
									}
								});

					}
				});
	}

	// 电话
	private void onPhoneButtonClick() {
		// The number comes only from the launching Intent, not from the detail response. Null,
		// empty or the text "null" all count as missing and produce an error toast instead of a
		// dialog.
		if (mobile != null && !mobile.equals("") && !mobile.equals("null")) {
			tipsDialog = CustomDialog.tipsDialog(UnpayOrderDetailActivity.this,
					"确定要拨打电话吗？" + "\n" + mobile,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tipsDialog.dismiss();
							// ACTION_CALL places the call at once without the dialer asking first,
							// and it needs the CALL_PHONE permission. The tipsDialog above is the
							// only confirmation step.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
							startActivity(intent);
						}
					});
		} else {
			Toast.makeText(UnpayOrderDetailActivity.this, "电话信息错误", Toast.LENGTH_SHORT).show();
		}
	}

}
