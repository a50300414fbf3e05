/*
 * Displays the full details of one order. Some fields come from the starting intent and the rest
 * from two requests fired in SetClient. initView binds the views, reads the intent extras and runs
 * the fill steps. onCreate then builds the QR-code dialog from orderId, so initView must come
 * first for the dialog to carry the real id instead of "-1". The first response fills the menu
 * rows, the amounts, and the customer and merchant fields. The second stores the order's state
 * list in list. A failed request leaves the screen with only the texts that come from the intent.
 */
package com.bh.biz.activity.order;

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
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.MenuData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HaveOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mOrderState, mOrderAction, mVegetableSumMoney, mpPayMoney, mCoupons, mCodeDiscount, mSendMoney, mIntegralDiscount, mTerraceMemberDiscount, mCompanyMemberDiscount, mConsignee, mConsigneePhones, mConsigneeAddress, mConsigneeUsername, mSellerName, mSellerAddress, mSellerMobile, mOrderNumber, mOrderType, mPackMoney, mChurchFoodDiscount;
    private TextView mSellerSendGoodsPeople;
    /**
     * Text form of the integer "orderId" extra; it is "-1" before initView runs and also when the
     * extra is missing.
     */
    private String orderId = "-1";
    /**
     * Order number shown on screen, taken as-is from the "payId" string extra.
     */
    private String payId;
    private LinearLayout layout_menu;
    private LinearLayout LayoutCoupon;
    private LinearLayout LayoutCodeDiscount;
    private LinearLayout LayoutIntegralDiscount;
    private LinearLayout LayoutTerraceMemberDiscount;
    private LinearLayout LayoutCompanyMemberDiscount;
    private LinearLayout LayoutConsignee;
    private LinearLayout LayoutConsigneeAddress;
    private LinearLayout LayoutSellerName;
    private BaseClient client;
    private LinearLayout LayoutPaymoney;
    /**
     * Merchant id parsed from the detail response; it stays -1 until that response arrives and
     * parses up to that field.
     */
    private int merchant_id = -1;
    private Dialog dialog;

    /**
     * Filled by the second request from the "getStateList" entry of its response.
     */
    private List<OrderState> list;
    private TextView tv_refuse;
    /**
     * Order type string from the intent; it selects the type label and the delivery label.
     */
    private String orderState;
    private LinearLayout layout_cancle;
    private Dialog tipsDialog;
    private Dialog refuseDialog;
    /**
     * Fixed set of three refusal reasons, kept in the order they are added in onCreate.
     */
    private List<Reason> reasons;
    private CommonAdapter<Reason> adapter;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_order_detail2);
        // Must run before the QR dialog below is built, because it is what sets orderId from the
        // intent.
        initView();
        this.list = new ArrayList<>();
        loadingDialog = DialogUtil.createLoadingDialog(this, "处理中...");
        reasons = new ArrayList<>();
        Reason reason1 = new Reason();
        reason1.setReason("预约不上");
        Reason reason2 = new Reason();
        reason2.setReason("没货了");
        Reason reason3 = new Reason();
        reason3.setReason("已经过时了");
        reasons.add(reason1);
        reasons.add(reason2);
        reasons.add(reason3);
        // The QR image is requested with orderId as its content and a fixed 200 by 200 size, so it
        // encodes the id read in initView.
        dialog = DialogUtil
                .createImageDialog(
                        this,
                        "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content="
                                + orderId + "&type=order");
        // The right title button opens the QR dialog prepared above.
        setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.show();
                }

            }
        });

    }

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
        LayoutPaymoney = (LinearLayout) findViewById(R.id.layout_paymoney);
        LayoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
        LayoutCodeDiscount = (LinearLayout) findViewById(R.id.layout_code_discount);
        LayoutIntegralDiscount = (LinearLayout) findViewById(R.id.layout_integral_discount);
        LayoutTerraceMemberDiscount = (LinearLayout) findViewById(R.id.layout_terrace_member_discount);
        LayoutCompanyMemberDiscount = (LinearLayout) findViewById(R.id.layout_company_member_discount);
        mOrderNumber = (TextView) findViewById(R.id.order_number);
        LayoutSellerName = (LinearLayout) findViewById(R.id.layout_seller_name);
        LayoutConsignee = (LinearLayout) findViewById(R.id.layout_consignee);
        LayoutConsigneeAddress = (LinearLayout) findViewById(R.id.layout_consignee_address);
        mOrderType = (TextView) findViewById(R.id.orderType);

        // getIntExtra falls back to -1, so a missing id becomes the string "-1" and is sent in
        // both requests.
        orderId = String.valueOf(getIntent().getIntExtra("orderId", -1));
        payId = getIntent().getStringExtra("payId");
        // orderState must be present in the intent, because CommonOrderEven and FlashOrderEven
        // call equals on it directly.
        orderState = getIntent().getStringExtra("orderState");
        // Starts both requests; the steps after it set only the texts derived from the intent.
        SetClient();
        FlashOrderEven();
        CommonOrderEven();
        ControlInVisible();
        SetText();
    }

    private void CommonOrderEven() {
        // Maps the order type to a label. Values other than "normal", "mobile" and "direct_pay"
        // leave the layout's default text.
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
     * The status, action and title texts are fixed here and are not taken from any response.
     */
    private void SetText() {
        mOrderState.setText("订单状态:待确认");
        mOrderAction.setText("已付款");
        setLeftBtn("已下订单");
    }

    private void FlashOrderEven() {

        // Only "flash_order" labels the delivering party as the merchant; every other type gets
        // the delivery-person label.
        if (orderState.equals("flash_order")) {
            mSellerSendGoodsPeople.setText("商家");
        } else {
            mSellerSendGoodsPeople.setText("送货人");
        }

    }

    private void ControlInVisible() {
        // The pay-money row is hidden, although the detail response still writes its amount into
        // mpPayMoney.
        LayoutPaymoney.setVisibility(View.GONE);
    }

    private void SetClient() {
        client = new BaseClient();
        // One params object serves both requests below. It carries orderId and order_id for the
        // detail call and ids=getStateList for the state-list call.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("ids", "getStateList");
        params.put("order_id", orderId);
        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?selectListDetail", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                int x = 0;
                try {
                    Log.e("TAG", t.toString());
                    // The response is read as a flat map. Each map.get(...).toString() below
                    // throws on a missing key; the catch then shows the failure toast, and fields
                    // already filled stay filled.
                    Map<String, Object> map = JsonUtil.getRootValues(t.toString());

                    // 订单明细
                    List<MenuDetail> menus = new Gson().fromJson(map
                                    .get("menuDetail").toString(),
                            new TypeToken<List<MenuDetail>>() {
                            }.getType());

                    // Each menu line becomes one MenuData row appended to layout_menu. For
                    // example, name "Rice" with buy_count 2 and price 12.5 adds "Rice", "2份 x "
                    // and "12.5元". A null list adds no rows.
                    if (menus != null) {
                        x = menus.size();
                        for (int i = 0; i < x; i++) {

                            // 每次加载条
                            MenuData data = new MenuData(HaveOrderDetailActivity.this);
                            data.addItem(menus.get(i).getName(), menus.get(i).getBuy_count() + "份 x ",
                                    menus.get(i).getPrice() + "元");
                            layout_menu.addView(data);

                        }
                    }
                    // 实收款
                    mpPayMoney.setText(map.get("pay_money").toString() + "元");
                    // Parsed as an int, so a non-integer value throws here and the remaining
                    // fields are not filled.
                    merchant_id = Integer.parseInt(map.get("merchant_id").toString());
                    // 收货人地址
                    mConsigneeAddress.setText(map.get("user_address").toString());
                    // 配送费
                    mSendMoney.setText(map.get("delivery_fee").toString() + "元");
                    // 积分优惠
                    float score_money = Float.parseFloat(map.get(
                            "score_money").toString());
                    // Amounts are shown only when positive, so zero or a negative value keeps the
                    // layout's default text. A value "3" parses to 3.0f and is displayed as
                    // "3.0元".
                    if (score_money > 0) {
                        mIntegralDiscount.setText(score_money + "元");
                    }
                    // The card amount is written into the coupon field under the same rule of
                    // showing only positive values.
                    float card = Float.parseFloat(map.get("card").toString());
                    if (card > 0) {
                        mCoupons.setText(card + "元");
                    }
                    // 扫码优惠
                    float scan_discount_money = Float.parseFloat(map.get("scan_discount_money").toString());
                    // Same rule for the scan discount: written only when above zero.
                    if (scan_discount_money > 0) {
                        mCodeDiscount.setText(scan_discount_money + "元");
                    }
                    // 平台会员优惠
                    float member_discount_money = Float.parseFloat(map.get("member_discount_money").toString());
                    if (member_discount_money >0) {
                        mTerraceMemberDiscount.setText(member_discount_money + "元");
                    }
                    // 公司会员优惠
                    float merchant_member_discount_money = Float.parseFloat(map.get("merchant_member_discount_money").toString());
                    if (merchant_member_discount_money >0) {
                        mCompanyMemberDiscount.setText(merchant_member_discount_money + "元");
                    }
                    // 打包费
                    float cost_lunch_box = Float.parseFloat(map.get("cost_lunch_box").toString());
                    // Packing charge and dine-in discount follow the same rule of showing only
                    // positive values as the discounts above.
                    if (cost_lunch_box > 0) {
                        mPackMoney.setText(cost_lunch_box + "元");
                    }
                    // 堂食优惠
                    float tangshi_money = Float.parseFloat(map.get("dine_discount_money").toString());
                    if (tangshi_money > 0) {
                        mChurchFoodDiscount.setText(tangshi_money + "元");
                    }


                    // 收货人
                    if (!mConsigneeAddress.getText().toString().trim()
                            .equals("null")) {
                        mConsigneeUsername.setText(map.get("username").toString());
                    }

                    // 收货人
                    if (!mConsigneeUsername.getText().toString().trim()
                            .equals("null")) {
                        mConsignee.setText(map.get("realname").toString());
                    }
                    //收货人用户名
                    mConsigneeUsername.setText(map.get("username").toString());
                    // 收货人姓名
                    mConsignee.setText(map.get("realname").toString());
                    // 收货人手机号
                    mConsigneePhones.setText(map.get("user_mobile").toString());
                    // 提供服务商家
                    mSellerName.setText(map.get("title").toString());
                    // 提供服务商家地址
                    mSellerAddress.setText(map.get("merchant_address")
                            .toString());
                    // 提供服务商家电话
                    mSellerMobile
                            .setText(map.get("merchant_mobile").toString());
                    // 菜品总价
                    mVegetableSumMoney.setText(map.get(
                            "totalMoney").toString() + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure toast covers any exception in the parse, such as a missing key,
                    // an unparsable number or a malformed menuDetail array.
                    ToastManager.showShortText(HaveOrderDetailActivity.this, "获取订单详情失败");
                }
            }

            // A network failure of the detail call shows nothing; the screen keeps only the texts
            // derived from the intent.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

        // The second call reuses the same params; its result is only stored in list and is not
        // displayed by this activity.
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    list = JsonUtil.getList(t.toString(), "getStateList",
                            new TypeToken<List<OrderState>>() {
                            });
                } catch (JSONException e) {
                    // A body without a parsable "getStateList" entry is only logged, and list is
                    // not replaced.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
