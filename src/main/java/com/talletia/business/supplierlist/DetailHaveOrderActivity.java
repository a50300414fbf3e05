/*
 * Shows the details of one placed order. initView reads orderId, payId and orderState from the
 * launching Intent, looks up every view, and starts two asynchronous HTTP requests whose callbacks
 * fill the views from the server's answer. It also sets the labels that depend only on orderState
 * right away, before either response arrives. onCreate then builds the three fixed refuse reasons
 * and the QR image dialog, which the right title button opens. Because initView runs first, the QR
 * content already carries the Intent's order id.
 */
package com.talletia.business.supplierlist;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.OrderState;
import com.bh.biz.domain.Reason;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.MenuData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

//显示订单信息
@SuppressWarnings("deprecation")
public class DetailHaveOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Row containers looked up in initView. Of these, only LayoutPaymoney is changed here;
	 * ControlInVisible hides it.
	 */
	private LinearLayout  LayoutPaymoney,LayoutCoupon,LayoutCodeDiscount,LayoutIntegralDiscount,LayoutTerraceMemberDiscount;
	private LinearLayout LayoutCompanyMemberDiscount,LayoutSellerName,LayoutConsignee,LayoutConsigneeAddress;
	
	private TextView mOrderState, mOrderAction;
	private TextView mVegetableSumMoney, mpPayMoney,mCoupons,mSendMoney,mPackMoney,mChurchFoodDiscount;
	private TextView mCodeDiscount,mIntegralDiscount,mTerraceMemberDiscount,mCompanyMemberDiscount;
	private TextView mConsignee,mConsigneePhones,mConsigneeUsername,mConsigneeAddress;
	private TextView mSellerSendGoodsPeople,mSellerName,mSellerMobile,mSellerAddress;
	private TextView mOrderType,mOrderNumber;
	
	/**
	 * Receives one MenuData view per menu item from the detail response. Rows are only appended,
	 * never cleared.
	 */
	private LinearLayout layout_menu;
	private LinearLayout layout_cancle;
	private Dialog loadingDialog;
	private int merchant_id = -1;
	private Dialog dialog;
	private BaseClient client;
	private Dialog tipsDialog;
	/**
	 * Replaced in initView by the Intent's int extra turned into a string. A missing extra also
	 * gives "-1", because getIntExtra falls back to -1.
	 */
	private String orderId = "-1";
	private String payId;
	private String orderState;
	private Dialog refuseDialog;
	private TextView tv_refuse;
	/**
	 * Filled in onCreate with three fixed entries in a set order.
	 */
	private List<Reason> reasons;
	private CommonAdapter<Reason> adapter;
	/**
	 * Replaced as a whole by the list that SetClient's second request parses out of its response.
	 */
	private List<OrderState> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_order_detail2);
		// Must run before the QR dialog is built below, because it sets orderId from the Intent.
		// Built earlier, the QR content would carry the default "-1".
		initView();
		list = new ArrayList<OrderState>();
		loadingDialog = DialogUtil.createLoadingDialog(this, "处理中...");
		reasons = new ArrayList<Reason>();
		Reason reason = new Reason();
		reason.setReason("预约不上");
		Reason reason1 = new Reason();
		reason1.setReason("没货了");
		Reason reason2 = new Reason();
		reason2.setReason("已经过时了");
		reasons.add(reason);
		reasons.add(reason1);
		reasons.add(reason2);
		//二维码dialog
		dialog = DialogUtil.createImageDialog(this, "http://203.0.113.1:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200"
				+ "&content=" + orderId + "&type=order");
		setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.show();
				}
			}
		});

	}// end onCreate

	@Override
	public void initView() {
		mOrderState = (TextView) findViewById(R.id.order_state);
		mOrderAction = (TextView) findViewById(R.id.order_action);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);		
		mVegetableSumMoney = (TextView) findViewById(R.id.vegetable_sum_money);
		mpPayMoney = (TextView) findViewById(R.id.pay_money);
		mCoupons = (TextView) findViewById(R.id.coupons);
		mSendMoney = (TextView) findViewById(R.id.sendMoney);
		mPackMoney = (TextView) findViewById(R.id.tv_packingCharges);
		mChurchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
		mCodeDiscount = (TextView) findViewById(R.id.code_discount);
		mIntegralDiscount = (TextView) findViewById(R.id.score_money);
		mTerraceMemberDiscount = (TextView) findViewById(R.id.tv_member);
		mCompanyMemberDiscount = (TextView) findViewById(R.id.company_member_discount);
		mConsignee = (TextView) findViewById(R.id.Consignee);
		mConsigneePhones = (TextView) findViewById(R.id.Consignee_phones);
		mConsigneeUsername = (TextView) findViewById(R.id.Consignee_username);
		mConsigneeAddress = (TextView) findViewById(R.id.Consignee_address);
		mSellerSendGoodsPeople = (TextView) findViewById(R.id.seller_send_goods_people);
		mSellerName = (TextView) findViewById(R.id.seller_name);
		mSellerMobile = (TextView) findViewById(R.id.seller_mobile);
		mSellerAddress = (TextView) findViewById(R.id.seller_address);
		LayoutPaymoney=(LinearLayout) findViewById(R.id.layout_paymoney);
		LayoutCoupon=(LinearLayout) findViewById(R.id.layout_coupon);
		LayoutCodeDiscount=(LinearLayout) findViewById(R.id.layout_code_discount);
		LayoutIntegralDiscount=(LinearLayout) findViewById(R.id.layout_integral_discount);
		LayoutTerraceMemberDiscount=(LinearLayout) findViewById(R.id.layout_terrace_member_discount);
		LayoutCompanyMemberDiscount=(LinearLayout) findViewById(R.id.layout_company_member_discount);
		mOrderNumber = (TextView) findViewById(R.id.order_number);
		LayoutSellerName = (LinearLayout) findViewById(R.id.layout_seller_name);
		LayoutConsignee = (LinearLayout) findViewById(R.id.layout_consignee);
		LayoutConsigneeAddress = (LinearLayout) findViewById(R.id.layout_consignee_address);
		mOrderType = (TextView) findViewById(R.id.orderType);
		// The id arrives as an int and is kept as a string, because it goes straight into the
		// request parameters and the QR content.
		orderId = String.valueOf(getIntent().getIntExtra("orderId", -1));
		payId = getIntent().getStringExtra("payId");
		orderState = getIntent().getStringExtra("orderState");
		// All findViewById calls come first because the asynchronous callbacks started here write
		// into those views. orderState must already be read, since the next two calls call equals
		// on it; a missing extra makes them throw NullPointerException.
		SetClient();
		FlashOrderEven();
		CommonOrderEven();
		ControlInVisible();
		SetText();
		
	}// end initView方法

	/**
	 * Maps orderState to the order-type text. Only "normal", "mobile" and "direct_pay" set a text;
	 * any other value, "flash_order" included, keeps the layout's text. The number shown is payId,
	 * not orderId.
	 */
	private void CommonOrderEven() {
		if (orderState.equals("normal")) {
			mOrderType.setText("快递服务");
		} else if (orderState.equals("mobile")) {
			mOrderType.setText("电话订单");
		} else if (orderState.equals("direct_pay")) {
			mOrderType.setText("当面付");
		}
		mOrderNumber.setText(payId);
	}

	/**
	 * Fixed status and title texts that come neither from orderState nor from the server response.
	 */
	private void SetText() {
		mOrderState.setText("订单状态:" + "待确认");
		mOrderAction.setText("已付款");
		setLeftBtn("已下订单");
	}

	/**
	 * Only "flash_order" gets the "商家" label; every other state, including those CommonOrderEven
	 * names, gets "送货人".
	 */
	private void FlashOrderEven() {
		if (orderState.equals("flash_order")) {
			mSellerSendGoodsPeople.setText("商家");
		} else {
			mSellerSendGoodsPeople.setText("送货人");
		}
	}

	private void ControlInVisible() {
		LayoutPaymoney.setVisibility(View.GONE);
	}

	

	/**
	 * Sends two requests with the same parameter object. It carries the id twice, under "orderId"
	 * and "order_id", plus ids set to "getStateList". Both failure callbacks are empty, so a
	 * network error leaves the views at their layout defaults and shows nothing to the user.
	 */
	private void SetClient() {
		
		client = new BaseClient();
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams
				.getNetRequestParams();
		netRequestParams.put("orderId", orderId);
		netRequestParams.put("ids", "getStateList");
		netRequestParams.put("order_id", orderId);
		client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?selectListDetail",
				netRequestParams, new Response() {
					@Override
					public void onFailure(HttpException e, String s) {

					}

					@Override
					public void onSuccess(Object o) {
						try {
							Log.e("TAG", o.toString());
							// JsonUtil turns the top-level fields into a map. Every lookup below
							// calls toString on the value, so a missing key throws
							// NullPointerException; only JSONException is caught here.
							Map<String, Object> values = JsonUtil
									.getRootValues(o.toString());
							// 添加一个菜单
							List<MenuDetail> menuDetailList = new Gson()
									.fromJson(values.get("menuDetail")
											.toString(),
											new TypeToken<List<MenuDetail>>() {
											}.getType());
							// Each item becomes its own MenuData view holding one row. For
							// example, buy_count 2 gives the middle text "2份 x ".
							if (menuDetailList != null) {
								for (int i = 0; i < menuDetailList.size(); i++) {
									MenuData menuData = new MenuData(
											DetailHaveOrderActivity.this);
									menuData.addItem(menuDetailList.get(i)
											.getName(),
											menuDetailList.get(i)
													.getBuy_count()
													+ "份 x ",
											menuDetailList.get(i).getPrice()
													+ "元");
									layout_menu.addView(menuData);
								}
							}

							mpPayMoney.setText(values.get("pay_money")
									.toString() + "元");
							// Integer.parseInt needs a whole-number string such as "12". A form
							// like "12.0" throws NumberFormatException, which this catch does not
							// handle.
							merchant_id= Integer.parseInt(values.get("merchant_id").toString());
							mConsigneeAddress.setText(values.get(
									"user_address").toString());
							mSendMoney.setText(values.get("delivery_fee")
									.toString() + "元");
							// score_money feeds the integral-discount text. Like each fee and
							// discount below, it is shown only when it is above zero, so 0 or a
							// negative value keeps the layout's text. "5" parses to 5.0 and shows
							// "5.0元", because float concatenation keeps the decimal.
							float vegetableMoney = Float.parseFloat(values.get("score_money").toString());
							if(vegetableMoney > 0){
								mIntegralDiscount.setText(vegetableMoney + "元");
							}
							float couponsMoney = Float.parseFloat(values.get("card").toString());
							if(couponsMoney > 0){
								mCoupons.setText(couponsMoney + "元");
							}
							float codeDiscast = Float.parseFloat(values.get("scan_discount_money").toString());
							if(codeDiscast > 0){
								mCodeDiscount.setText(codeDiscast + "元");
							}
							float teraceMemberDiscount = Float.parseFloat(values.get("member_discount_money").toString());
							if(teraceMemberDiscount > 0){
								mTerraceMemberDiscount.setText(teraceMemberDiscount + "元");
							}
							float merchantMemberDiscount = Float.parseFloat(values.get("merchant_member_discount_money").toString());
							if(merchantMemberDiscount > 0){
								mCompanyMemberDiscount.setText(merchantMemberDiscount + "元");
							}
							float packMoney = Float.parseFloat(values.get("cost_lunch_box").toString());
							if(packMoney >0){
								mPackMoney.setText(packMoney + "元");
							}
							float churchDiscount = Float.parseFloat(values.get("dine_discount_money").toString());
							if(churchDiscount >0){
								mChurchFoodDiscount.setText(churchDiscount + "元");
							}
							if(!mConsigneeAddress.getText().toString().trim().equals("null")){
								mConsigneeUsername.setText(values.get("username").toString());
								
							}
							if(!mConsigneeUsername.getText().toString().trim().equals("null")){
								mConsignee.setText(values.get("realname").toString());
							}
							
							// These unconditional assignments run after the two checks above, so
							// username and realname end up shown whatever those checks decided.
							mConsigneeUsername.setText(values.get("username").toString());
							mConsignee.setText(values.get("realname").toString());
							
							mConsigneePhones.setText(values.get("user_mobile").toString());

							mSellerName.setText(values.get("title").toString());
							mSellerAddress.setText(values.get(
									"merchant_address").toString());
							mSellerMobile.setText(values
									.get("merchant_mobile").toString());
							// totalMoney is not parsed as a float, so "12" stays "12元", unlike the
							// discount fields above.
							mVegetableSumMoney.setText(values.get("totalMoney").toString()+"元");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		
		client.httpRequest(this, "http://203.0.113.1:8600/controller.do?execute",
				netRequestParams, new Response() {
					@Override
					public void onFailure(HttpException e, String s) {

					}

					@Override
					public void onSuccess(Object o) {
						try {

							// JsonUtil.getList pulls the array stored under "getStateList", the
							// same name sent as the ids parameter, and converts it to OrderState
							// objects.
							list = JsonUtil
									.getList(
											o.toString(),
											"getStateList",
											new TypeToken<List<OrderState>>() {
											});
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Required by View.OnClickListener; the body is empty.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
