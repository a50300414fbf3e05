/*
 * Order confirmation and payment screen for the items selected in ShopCart. initView builds one
 * row per selected cart group and starts two requests in parallel: a payment summary
 * (loadingData_a) and a recharge bonus lookup (loadingData_b). The flags a_bool and b_bool let the
 * later of the two callbacks dismiss the loading dialog and, on the paths that do so, call pay().
 * pay() reveals the form, checks each balance against the payable amount and preselects a method.
 * setSelectImg rewrites origin, the amount sent for payment. Committing runs submitOrder, then
 * getAvlSum, then one of the static payment helpers, each ending in a PayCallBack such as
 * pay_runnable.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.cmoney.CMoneyActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.ShopCart.ShopCartItem;
import com.talletia.business.supply.bean.ShopCart.ShopCartSelectItem;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.util.AlipayUtil;
import com.bh.biz.widget.InputPayPasswordDialog;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: the commit button, the payment method rows, the address rows and the
 * back row all route to onClick.
 */
public class SubmitOrderActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Values of payType. setSelectImg and getAvlSum switch on them to pick the price, the discount
     * tip and the payment helper.
     */
    private static final int PAY_TYPE_YUER = 0;
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_ALI = 2;
    private static final int PAY_TYPE_HUI = 3;
    private static final int PAY_TYPE_BAITIAO = 4;
    /**
     * Static flag that onResume reads and clears. When it is set, the chosen receiver id and
     * address are dropped and the address area is redrawn.
     */
    public static boolean clear_address_bool;
    @Bind(R.id.add_address)
    View add_address;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    /**
     * Holds one view per ShopCart select item, in the same order as ShopCart.getCartSelectItems().
     * submitOrder relies on that order when it reads the mark for item i.
     */
    List<SubmitOrderCartItemView> cartItemViews;
    @Bind(R.id.content_p_child)
    View content_p_child;
    /**
     * Loading dialog shared by the initial loads, submitOrder, getAvlSum and the payment helpers,
     * which show and dismiss it at different steps.
     */
    Dialog dialog;
    BaseClient client;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.tv_order_person_submit)
    TextView tv_order_person_submit;
    @Bind(R.id.shou_address_layout)
    View shou_address_layout;
    @Bind(R.id.order_address)
    TextView order_address;
    @Bind(R.id.items_view)
    LinearLayout items_view;
    @Bind(R.id.content_p)
    LinearLayout content_p;
    /**
     * Placeholder added to content_p while data loads; pay() hides it.
     */
    View loadingView;
    @Bind(R.id.ll_weixin)
    View ll_weixin;
    @Bind(R.id.img_weixin)
    ImageView img_weixin;
    @Bind(R.id.wx_g)
    View wx_g;
    @Bind(R.id.txtwx_pay_ti)
    TextView txtwx_pay_ti;
    @Bind(R.id.rl_back_submit)
    RelativeLayout rl_back_submit;
    @Bind(R.id.ll_yuer)
    View ll_yuer;
    @Bind(R.id.ll_baitiao)
    View ll_baitiao;
    @Bind(R.id.img_yuer)
    ImageView img_yuer;
    @Bind(R.id.ico_yuer)
    ImageView ico_yuer;
    @Bind(R.id.yuer_g)
    View yuer_g;
    @Bind(R.id.txt_yuer_ti)
    TextView txt_yuer_ti;
    @Bind(R.id.txt_baitiao_ti)
    TextView txt_baitiao_ti;
    @Bind(R.id.ll_alipay)
    View ll_alipay;
    @Bind(R.id.img_alipay)
    ImageView img_alipay;
    @Bind(R.id.ali_g)
    View ali_g;
    @Bind(R.id.txtali_pay_ti)
    TextView txtali_pay_ti;
    @Bind(R.id.ll_hui)
    View ll_hui;
    @Bind(R.id.img_hui)
    ImageView img_hui;
    @Bind(R.id.ico_hui)
    ImageView ico_hui;
    @Bind(R.id.txt_hui_ti)
    TextView txt_hui_ti;
    @Bind(R.id.hui_go_btn)
    View hui_go_btn;
    @Bind(R.id.hui_go_btn_ti)
    TextView hui_go_btn_ti;
    @Bind(R.id.hui_g)
    View hui_g;
    @Bind(R.id.txt_yuer_money)
    TextView txt_yuer_money;
    @Bind(R.id.txt_hui_money)
    TextView txt_hui_money;
    @Bind(R.id.w_all_price)
    TextView w_all_price;
    @Bind(R.id.img_baitiao)
    ImageView img_baitiao;
    @Bind(R.id.txt_baitiao_money)
    TextView txt_baitiao_money;

    /**
     * The selected payment method. It must be assigned before setSelectImg is called, because
     * setSelectImg picks the price by payType, not by the image it is given.
     */
    int payType = PAY_TYPE_YUER;

    /**
     * Completion flags of loadingData_a and loadingData_b. Each is set on both success and
     * failure, so the later callback finds the other one already true.
     */
    boolean a_bool = false;
    boolean b_bool = false;

    /**
     * Discounts and per-method prices from the payment summary, stored as strings after passing
     * through ShopCart.getTowDouble. Each price already has couponsMoney subtracted; the discounts
     * do not.
     */
    String wechatPayDiscount;
    String wechatPayPrice;
    String alipayDiscount;
    String alipayPrice;
    String banlanceDiscount;
    String banlancePrice;
    String memberBanlanceDiscount;
    String memberBanlancePrice;
    String couponsMoney;
    String deliveryFee;
    private String couponsNum;
    String merchantMoney;
    String hui_merchantMoney;
    /**
     * Receiver details, filled from ShopCart.supplyAddress in initView and replaced by
     * onActivityResult; refreshAddress displays them.
     */
    String receiverId;
    String receiverName;
    String receiverMobile;
    String receiverAddress;
    String receiverSex;

    /**
     * Recharge bonus total from loadingData_b. It stays null when that request fails, is skipped
     * for store type 4 or reports no success. pay() then hides the bonus tip.
     */
    String cMoney = null;

    /**
     * Static so the static payment helpers can read it. initView sets it from the intent extra,
     * defaulting to 1. Requests send tag 1, 2 or 3 for tagType 0, 2 or 3, and send no tag for any
     * other value.
     */
    public static int tagType = 1;
    /**
     * Amount currently payable with the selected method, as a string. setSelectImg replaces it
     * with that method's price, and it is the value the payment helpers send as origin.
     */
    String origin;

    /**
     * Callback passed to the payment helpers. It runs on success and failure alike, including a
     * cancelled password entry. Either way it empties the cart, flags the supply screens to show
     * their orders, and asks ActivityManager to finish this screen together with
     * ShopCartActivity2, SupplyItemDetaiActivity and SupplyItemSearchActivity. By then
     * tryCreateOrder has already returned an order id.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean result) {
            if (error != null) {
                Log.e("pay", ("支付失败：" + error));
            }
            ShopCart.removeAll();

            SupplyActivity.show_my_orders = true;
            SupplyActivity3.show_my_orders = true;
            SupplyActivity4.show_my_orders = true;
            GoodsDetailActivity.isBack = true;
            ActivityManager.finishActivity(SubmitOrderActivity2.class);
            ActivityManager.finishActivity(ShopCartActivity2.class);
            ActivityManager.finishActivity(SupplyItemDetaiActivity.class);
            ActivityManager.finishActivity(SupplyItemSearchActivity.class);
            // A false result only sets SupplyOrderListActivity.show_ok. A true result shows the
            // success toast on MainActivity.getThis() instead of on this screen.
            if (!result) {
                SupplyOrderListActivity.show_ok = true;
            } else {
                ToastUtil.showToast(MainActivity.getThis(), "付款成功");
            }
        }
    };
    /**
     * Filled from the tryCreateOrder response. mainOrderId goes to the password-based methods;
     * payId goes to getAvlSum, WeChat and Alipay.
     */
    String mainOrderId = "";
    String payId = "";

    /**
     * Puts the screen in a loading state and starts both data loads. The content and commit button
     * stay hidden until pay() runs, so nothing can be committed before prices are known.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        client = new BaseClient();
        content_p_child.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);

        loadingView = View.inflate(this, R.layout.view_loading, null);
        content_p.addView(loadingView);
        LinearLayout.LayoutParams linLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linLp.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(linLp);

        btn_commit.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yuer.setOnClickListener(this);
        ll_baitiao.setOnClickListener(this);
        // The member balance row and its divider start hidden, and no click listener is registered
        // for ll_hui here. pay() treats a hidden row as unavailable.
        ll_hui.setVisibility(View.GONE);
        hui_g.setVisibility(View.GONE);
        ll_alipay.setOnClickListener(this);
        rl_back_submit.setOnClickListener(this);
        if (App.user.getMerchantName() != null && App.user.getMerchantName().length() > 0) {
            shop_name.setText(App.user.getMerchantName());
        }
        shou_address_layout.setOnClickListener(this);
        // Starts from the address already chosen in ShopCart, if any. refreshAddress is called
        // only later, from pay(), onActivityResult and onResume.
        if (ShopCart.supplyAddress != null) {
            receiverAddress = ShopCart.supplyAddress.getReceiverAddress();
            receiverId = ShopCart.supplyAddress.getId();
            receiverMobile = ShopCart.supplyAddress.getReceiverMobile();
            receiverName = ShopCart.supplyAddress.getReceiverName();
            receiverSex = ShopCart.supplyAddress.getReceiverSex();
        }
        cartItemViews = new ArrayList<>();
        List<ShopCartSelectItem> tlitlis = ShopCart.getCartSelectItems();

        // Read before the requests start because loadingData_a, and later submitOrder, use it to
        // build the tag and child-number parameters.
        tagType = getIntent().getIntExtra("tagType", 1);

        // Each ShopCartSelectItem gets a SubmitOrderCartItemView whose view is appended to
        // items_view. The first of these later receives the coupon and delivery fee texts.
        for (int i = 0; i < tlitlis.size(); i++) {
            ShopCartSelectItem tlitli = tlitlis.get(i);
            SubmitOrderCartItemView view = new SubmitOrderCartItemView(this, tlitli);
            View v = view.getView();
            items_view.addView(v);
            cartItemViews.add(view);
        }
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back-key events with repeat count 0, so a plain back press does not
                // close the loading dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Both loads run concurrently; neither waits for the other, and the two flags decide which
        // callback ends the loading state.
        dialog.show();
        loadingData_a();
        loadingData_b();
    }

    /**
     * Fetches the largest recharge bonus for the merchant into cMoney, which pay() uses for the
     * tip beside the recharge button.
     */
    void loadingData_b() {
        // pay() does not show the recharge button for store type 4, so the request is skipped and
        // the flag is set at once. loadingData_a's success then calls pay().
        if (App.user.getStoreType() == 4) {
            b_bool = true;
            return;
        }
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?getGiveMaxWorthTotal", params,
                new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if (msg != null) {
                    ToastUtil.show(SubmitOrderActivity2.this, msg, true);
                }
                // A failed lookup still lets the screen open: cMoney stays null, and pay() runs if
                // the summary has already arrived.
                b_bool = true;
                if (a_bool) {
                    dialog.dismiss();
                    pay();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Success dismisses the dialog when the summary is already in, then parses the
                // body. pay() sits inside the try, so a body that fails to parse skips it.
                b_bool = true;
                if (a_bool) {
                    dialog.dismiss();
                }
                try {
                    Log.e("cqjf", ("rechargeController.do?getGiveMaxWorthTotal " + data));
                    JSONObject obj = new JSONObject((String) data);
                    if (obj.optBoolean("success")) {
                        obj = obj.optJSONObject("obj");
                        cMoney = obj.optString("giveWorthTotal");
                    }
                    if (a_bool) {
                        pay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the payment summary for the selected items: per-method discounts and prices, coupon
     * amount and count, and the delivery fee discount. On success it stores these values,
     * preselects WeChat through setSelectImg, and calls pay() once loadingData_b has finished.
     */
    void loadingData_a() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        List<ShopCartSelectItem> list = ShopCart.getCartSelectItems();
        JSONObject itemInfos = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        // Builds itemInfos as item id to count, for example {"12":3,"15":1} for two items. An item
        // whose put fails is skipped silently.
        for (int i = 0; i < list.size(); i++) {
            ShopCartSelectItem tlitli = list.get(i);
            List<ShopCartItem> items = tlitli.cartSelectItems;
            for (int j = 0; j < items.size(); j++) {
                ShopCartItem item = items.get(j);
                try {
                    int itemId = item.id;
                    itemInfos.put("" + itemId, item.count);
                    // For tagType 2 only, each item also sends its child number under the key id
                    // plus "-sendChildNum", such as "12-sendChildNum".
                    if (tagType == 2) {
                        jsonObject.put(itemId + "-sendChildNum", item.srcItem.getChildnumber());
                    }
                } catch (Exception e) {
                }
            }
        }
        try {
            Log.e("cqjf", ("itemInfos=" + itemInfos.toString()));
            params.put("userId", App.getUserId());
            params.put("source", 0);
            // tagType 1, the default, sends no tag.
            if (tagType == 0) {
                params.put("tag", 1);
            } else if (tagType == 2) {
                params.put("tag", 2);
                // The child-number JSON goes out as sendChildNumJson here, but as sendChildNum in
                // submitOrder.
                params.put("sendChildNumJson", jsonObject.toString());
            } else if (tagType == 3) {
                params.put("tag", 3);
            }
            params.put("chooseItemDatas", itemInfos.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.postHttpRequest("http://203.0.113.10:8606/orderController.do?paymentMsg", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                exception.printStackTrace();
                if (msg != null) {
                    ToastUtil.showDebug(SubmitOrderActivity2.this, msg);
                }
                // A failed summary only sets the flag and may dismiss the dialog; it does not call
                // pay(). The form stays hidden behind the loading view unless loadingData_b
                // finishes afterwards and calls pay() itself.
                a_bool = true;
                if (b_bool) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object data) {
                a_bool = true;
                if (b_bool) {
                    dialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject((String) data);
                    // Any other code leaves every price unset and does not call pay().
                    if (object.optInt("code") == 0) {
                        object = object.optJSONObject("response");
                        object = object.optJSONObject("paymentMsg");
                        // Each value defaults to "0" when missing and is parsed with
                        // Double.parseDouble before being passed to ShopCart.getTowDouble.
                        wechatPayDiscount = ShopCart.getTowDouble(Double.parseDouble(object.optString(
                                "wechatPayDiscount", "0")));
                        alipayDiscount = ShopCart.getTowDouble(Double.parseDouble(object.optString("alipayDiscount",
                                "0")));
                        banlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(object.optString(
                                "banlanceDiscount", "0")));
                        memberBanlanceDiscount = ShopCart.getTowDouble(Double.parseDouble(object.optString(
                                "memberBanlanceDiscount", "0")));
                        couponsMoney = ShopCart.getTowDouble(Double.parseDouble(object.optString(
                                "couponsMoney", "0")));

                        // 优惠券数量
                        String tempCouponsNum = object.optString("couponsNum", "0");
                        // 运费优惠
                        String tempDeliveryFee = object.optString("deliveryFeeDiscount", "0");
                        // Normalised to "0" because setCouponsCash parses it with Double.valueOf,
                        // which throws on an empty string or the text "null".
                        if (tempDeliveryFee == null || "".equals(tempDeliveryFee) || "null".equals(tempDeliveryFee) || tempDeliveryFee.isEmpty()) {
                            tempDeliveryFee = "0";
                        }
                        setCouponsCash(couponsMoney, tempCouponsNum, tempDeliveryFee);

                        // Coupon money is subtracted from every method's price; for example,
                        // wechatPayPrice 100 and couponsMoney 10 give 90 before
                        // ShopCart.getTowDouble.
                        wechatPayPrice = ShopCart.getTowDouble(Double.parseDouble(object.optString("wechatPayPrice",
                                "0")) - Double.parseDouble(couponsMoney));
                        alipayPrice = ShopCart.getTowDouble(Double.parseDouble(object.optString("alipayPrice", "0")) - Double.parseDouble(couponsMoney));
                        banlancePrice = ShopCart.getTowDouble(Double.parseDouble(object.optString("banlancePrice",
                                "0")) - Double.parseDouble(couponsMoney));
                        memberBanlancePrice = ShopCart.getTowDouble(Double.parseDouble(object.optString(
                                "memberBanlancePrice", "0")) - Double.parseDouble(couponsMoney));
                        // origin starts as the total price minus coupons, but setSelectImg a few
                        // lines below replaces it with wechatPayPrice.
                        origin = ShopCart.getTowDouble(Double.parseDouble(object.optString("totalPrice",
                                "0")) - Double.parseDouble(couponsMoney));
                        Log.e("sssss4", origin);
                        w_all_price.setText(("¥" + origin));
                        // WeChat is the default at this point. pay() may still switch to the
                        // member balance if it covers the amount; pay()'s other defaults apply
                        // only while nothing is selected.
                        payType = PAY_TYPE_WX;
                        setSelectImg(img_weixin);
                        if (b_bool) {
                            pay();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the coupon amount, coupon count and delivery fee into the first cart row only; with
     * no rows it does nothing. The fee is parsed again here, so tempDeliveryFee must be numeric.
     */
    private void setCouponsCash(String couponsMoney, String tempCouponsNum, String tempDeliveryFee) {
        if (items_view.getChildCount() >= 1) {
            View firstChildView = items_view.getChildAt(0);
            TextView mCashTextView = (TextView) firstChildView.findViewById(R.id.tv_cash_coupons_wsciv);
            TextView mCouponsNum = (TextView) firstChildView.findViewById(R.id.tv_cash_coupons_num);
            TextView mDeliveryFee = (TextView) firstChildView.findViewById(R.id.tv_shipping_fee_wsciv);
            mCashTextView.setText("¥ -" + couponsMoney);
            mDeliveryFee.setText("¥ " + ShopCart.getTowDouble(Double.valueOf(tempDeliveryFee)));
            // The count is hidden when it is missing or "0"; otherwise a count of 2 is shown as "x
            // 2".
            if (tempCouponsNum == null || tempCouponsNum.isEmpty() || "0".equals(tempCouponsNum)) {
                mCouponsNum.setVisibility(View.GONE);
            } else {
                mCouponsNum.setVisibility(View.VISIBLE);
                mCouponsNum.setText("x " + tempCouponsNum);
            }
        }
    }

    /**
     * Dispatches all registered clicks. ll_yuer, ll_baitiao and ll_hui change the selection only
     * when pay() has set their flags; WeChat and Alipay can be chosen at any time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                Log.e("cqjf", ("确定付款 " + payType + ", " + origin + ", " + receiverAddress));
                submitOrder();
                break;
            case R.id.ll_weixin:
                payType = PAY_TYPE_WX;
                setSelectImg(img_weixin);
                break;
            case R.id.ll_yuer:
                if (pay_yuer_bool) {
                    payType = PAY_TYPE_YUER;
                    setSelectImg(img_yuer);
                }
                break;
            case R.id.ll_baitiao:
                if (pay_baitiao_bool) {
                    payType = PAY_TYPE_BAITIAO;
                    setSelectImg(img_baitiao);
                }
                break;
            case R.id.ll_hui:
                if (pay_hui_bool) {
                    payType = PAY_TYPE_HUI;
                    setSelectImg(img_hui);
                }
                break;
            case R.id.ll_alipay:
                payType = PAY_TYPE_ALI;
                setSelectImg(img_alipay);
                break;
            // Both address controls open SupplyAddressManagerActivity for selection with request
            // code 1; the chosen address comes back through onActivityResult.
            case R.id.add_address:
                Intent intent = new Intent(this, SupplyAddressManagerActivity.class);
                intent.putExtra("select_address", "select_address");
                startActivityForResult(intent, 1);
                break;
            case R.id.shou_address_layout:
                intent = new Intent(this, SupplyAddressManagerActivity.class);
                intent.putExtra("select_address", "select_address");
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_back_submit:
                finish();
                break;
        }
    }

    /**
     * Takes the "address" parcel from any RESULT_OK result, whatever the request code, and shows
     * it. A result without an address changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SupplyAddress address = data.getParcelableExtra("address");
            if (address == null) {
                return;
            }
            receiverId = address.getId();
            receiverAddress = address.getReceiverAddress();
            receiverMobile = address.getReceiverMobile();
            receiverName = address.getReceiverName();
            receiverSex = address.getReceiverSex();
            refreshAddress();
        }
    }

    /**
     * Starts analytics page tracking, paired with onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_submit_order");
        // Clearing receiverId and receiverAddress is enough for refreshAddress to treat the
        // address as absent; receiver name and mobile are kept.
        if (clear_address_bool) {
            clear_address_bool = false;
            receiverId = null;
            receiverAddress = null;
            refreshAddress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_submit_order");
    }

    /**
     * Sends the selected items and per-warehouse remarks to create the order. On code 0 it keeps
     * the order ids and continues with getAvlSum while the loading dialog stays up. itemInfos is
     * built the same way as in loadingData_a.
     */
    private void submitOrder() {
        dialog.show();
        NetRequestParams params = NetRequestParams.getNetRequestParams();

        List<ShopCartSelectItem> list = ShopCart.getCartSelectItems();
        JSONObject itemInfos = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        JSONObject warehouseInfos = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            ShopCartSelectItem tlitli = list.get(i);
            List<ShopCartItem> items = tlitli.cartSelectItems;
            for (int j = 0; j < items.size(); j++) {
                ShopCartItem item = items.get(j);
                try {
                    int itemId = item.id;
                    itemInfos.put("" + itemId, item.count);
                    if (tagType == 2) {
                        jsonObject.put(itemId + "-sendChildNum", item.srcItem.getChildnumber());
                    }
                } catch (Exception e) {
                }
            }

            // Index i matches because initView created cartItemViews from the same list in the
            // same order. Only non-empty marks are sent, keyed by the group's warehouseId, e.g.
            // {"7":"ring twice"}.
            String mark = cartItemViews.get(i).getMark();
            if (mark.length() > 0) {
                try {
                    warehouseInfos.put("" + tlitli.splitBean.warehouseId, mark);
                } catch (Exception e) {
                }
            }
        }

        try {
            Log.e("cqjf", ("itemInfos=" + itemInfos.toString() + "\nwarehouseInfos=" + warehouseInfos
                    .toString()));
            params.put("username", App.user.getMerchantName());
            params.put("itemInfos", itemInfos.toString());
            params.put("warehouseInfos", warehouseInfos.toString());
            params.put("userId", App.getUserId());
            if (tagType == 0) {
                params.put("tag", 1);
            } else if (tagType == 2) {
                params.put("tag", 2);
                params.put("sendChildNum", jsonObject.toString());
            } else if (tagType == 3) {
                params.put("tag", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/tryCreateOrder.do", params, new
                Response() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        exception.printStackTrace();
                        if (msg != null) {
                            ToastUtil.showDebug(SubmitOrderActivity2.this, msg);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONObject object = new JSONObject((String) data);
                            int code = object.optInt("code");
                            // Code 2 reports a missing item: msg carries its id, which is looked
                            // up in the cart to name the item in the toast. If msg is not a number
                            // or the item is not in the cart, no toast is shown.
                            if (code == 2) {
                                dialog.dismiss();
                                String msg = object.optString("msg");
                                try {
                                    int id = Integer.parseInt(msg);
                                    ShopCartItem cartItem = ShopCart.getCartItem(id);
                                    String name = cartItem.srcItem.getName();
                                    ToastUtil.show(SubmitOrderActivity2.this, ("商品 " + name + " 不存在！"),
                                            true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (code == 0) {
                                // The dialog is not dismissed here; getAvlSum dismisses it when
                                // its own request returns.
                                object = object.optJSONObject("response");
                                mainOrderId = object.optString("mainOrderId");
                                merchantMoney = object.optString("merchantMoney");
                                payId = object.optString("payId");
                                getAvlSum();
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(SubmitOrderActivity2.this, object.optString("msg"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Checks the created payment by payId. A response code of "1" starts the payment for payType;
     * any other code shows the server's msg. It builds its own NetRequestParams instead of calling
     * getNetRequestParams.
     */
    private void getAvlSum() {
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();

        netRequestParams.put("payId", payId);

        client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getAvlSum.do", netRequestParams, new
                Response() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Any request failure is reported as an insufficient purchasable quantity,
                        // whatever its cause.
                        dialog.dismiss();
                        ToastUtil.show(SubmitOrderActivity2.this, "商品可购数不足");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Dismissed before dispatch; balancePayHttp and aliPayHttp show the same
                        // dialog again for their own requests.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            // getString throws when code is missing, which ends in the
                            // JSONException catch without a toast.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Password-based methods send mainOrderId, while WeChat and Alipay
                                // send payId. All of them pay the current origin with payParams 0.
                                if (payType == PAY_TYPE_YUER) {//余额支付
                                    MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_yepay");
                                    showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0, "balance",
                                            pay_runnable);
                                } else if (payType == PAY_TYPE_BAITIAO) {
                                    showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0,
                                            "blanknote", pay_runnable);
                                } else if (payType == PAY_TYPE_WX) {//微信支付
                                    MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_wxpay");
                                    // Set here and again inside weiXinPayHttp once the server
                                    // accepts the request.
                                    WXPayEntryActivity.runnable = pay_runnable;
                                    weiXinPayHttp(SubmitOrderActivity2.this, dialog, payId, origin, 0, pay_runnable);
                                } else if (payType == PAY_TYPE_HUI) {//晖支付
                                    MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_huipay");
                                    showDialog(SubmitOrderActivity2.this, dialog, mainOrderId, origin, 0,
                                            "merchant_account_banlance_pay", pay_runnable);
                                } else if (payType == PAY_TYPE_ALI) {//支付宝支付
                                    MobclickAgent.onEvent(SubmitOrderActivity2.this, "supply_go_pay_alipay");
                                    aliPayHttp(SubmitOrderActivity2.this, dialog, payId, origin, 0, pay_runnable);
                                }
                            } else {
                                ToastUtil.show(SubmitOrderActivity2.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Runs once both loads are done. It reveals the form and compares the payable amount with the
     * member balance, the merchant balance and the ll_baitiao amount. It marks which of those rows
     * may be chosen, and settles the initial selection.
     */
    private void pay() {
        loadingView.setVisibility(View.GONE);
        btn_commit.setVisibility(View.VISIBLE);
        content_p_child.setVisibility(View.VISIBLE);
        // Both balances come from ShopCart, replacing merchantMoney from any earlier source.
        merchantMoney = ShopCart.getMerchantMoney();
        hui_merchantMoney = ShopCart.getHuiMerchantMoney();

        Log.e("sssss1", (origin + "    " + couponsMoney));

        double hmoney = 0;
        double ymoney = 0;
        double money = 0;
        // money is origin, which here is the price of the method selected by loadingData_a. A
        // parse failure leaves that value, and every later one in this block, at 0.
        try {
            ymoney = Double.parseDouble(merchantMoney);
            hmoney = Double.parseDouble(hui_merchantMoney);
            money = Double.parseDouble(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The member balance is unusable when it cannot cover money or its row is hidden; with the
        // row left hidden by initView, this branch is taken. Example: money 90 and hmoney 50
        // disable it and show 50 with the insufficient-balance note.
        if (money > hmoney || ll_hui.getVisibility() == View.GONE) {
            pay_hui_bool = false;
            txt_hui_money.setTextColor(getResources().getColor(R.color.font_black_5));
            txt_hui_money.setText((ShopCart.getTowDouble(hmoney) + " (余额不足)"));
            ico_hui.setImageResource(R.drawable.un_wallet);
            if (App.user.getStoreType() != 4) {
                img_hui.setVisibility(View.GONE);
                hui_go_btn.setVisibility(View.VISIBLE);
                // The recharge tip appears only when cMoney parses to a value above 0; for
                // example, cMoney "20" shows a bonus of up to ¥20.
                if (cMoney == null || cMoney.trim().length() <= 0) {
                    hui_go_btn_ti.setVisibility(View.GONE);
                } else {
                    if (Double.parseDouble(cMoney) > 0) {
                        hui_go_btn_ti.setText(("充值最高送 ¥" + cMoney + "元"));
                        hui_go_btn_ti.setVisibility(View.VISIBLE);
                    } else {
                        hui_go_btn_ti.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // An affordable member balance is selected unconditionally, overriding the WeChat
            // default.
            pay_hui_bool = true;
            txt_hui_money.setText(("可用余额：" + ShopCart.getTowDouble(hmoney)));
            payType = PAY_TYPE_HUI;
            setSelectImg(img_hui);
            hui_go_btn.setVisibility(View.GONE);
            hui_go_btn_ti.setVisibility(View.GONE);
        }

        // Same check for the merchant balance. When it is affordable, it becomes the default only
        // if nothing is selected yet.
        if (money > ymoney) {
            pay_yuer_bool = false;
            txt_yuer_money.setTextColor(getResources().getColor(R.color.font_black_5));
            txt_yuer_money.setText((ShopCart.getTowDouble(ymoney) + "(余额不足)"));
            img_yuer.setImageResource(R.mipmap.engine_option);
        } else {
            pay_yuer_bool = true;
            txt_yuer_money.setText(("(余额：¥" + ShopCart.getTowDouble(ymoney) + ")"));
            // selectImg is already set when loadingData_a succeeded, so this default and the ones
            // below take effect only when pay() runs without a summary.
            if (selectImg == null) {
                payType = PAY_TYPE_YUER;
                setSelectImg(img_yuer);
            }
        }

        // Same check for the ll_baitiao amount; for money 90 and a usable amount of 100, it is
        // enabled and shows that amount.
        double baitiao_money = Double.parseDouble(ShopCart.getBaiTiaoUsableMoney());
        if (money > baitiao_money) {
            pay_baitiao_bool = false;
            txt_baitiao_money.setText((ShopCart.getTowDouble(baitiao_money) + "(余额不足)"));
        } else {
            pay_baitiao_bool = true;
            txt_baitiao_money.setText(("(余额：¥" + ShopCart.getTowDouble(baitiao_money) + ")"));
            if (selectImg == null) {
                payType = PAY_TYPE_BAITIAO;
                setSelectImg(img_baitiao);
            }
        }

        // Last defaults: WeChat, then Alipay, each only if its row is visible and nothing is
        // selected yet.
        if (selectImg == null && ll_weixin.getVisibility() == View.VISIBLE) {
            payType = PAY_TYPE_WX;
            setSelectImg(img_weixin);
        }

        if (selectImg == null && ll_alipay.getVisibility() == View.VISIBLE) {
            payType = PAY_TYPE_ALI;
            setSelectImg(img_alipay);
        }

        // The recharge button opens CMoneyActivity2 and finishes this screen.
        hui_go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubmitOrderActivity2.this, CMoneyActivity2.class));
                finish();
            }
        });

        // The address is drawn only now, after the form becomes visible.
        refreshAddress();
        items_view.requestLayout();
    }

    /**
     * Icon of the selected method. It is null until the first setSelectImg call, and pay() uses
     * that to tell whether any method has been chosen.
     */
    ImageView selectImg = null;

    /**
     * Moves the selected icon to v and hides all five discount tips. It then passes only the tip,
     * discount, total view and price of the method in payType to SupplyGoPayActivity.setLj, and
     * sets origin to that price. Callers must set payType first; v only decides which icon is
     * highlighted.
     */
    void setSelectImg(ImageView v) {
        if (selectImg != null) {
            selectImg.setImageResource(R.mipmap.engine_option);
        }
        selectImg = v;
        selectImg.setImageResource(R.mipmap.icon_select_selected);

        txt_hui_ti.setVisibility(View.GONE);
        txtali_pay_ti.setVisibility(View.GONE);
        txtwx_pay_ti.setVisibility(View.GONE);
        txt_yuer_ti.setVisibility(View.GONE);
        txt_baitiao_ti.setVisibility(View.GONE);

        Log.e("sssss2", ("" + payType));
        switch (payType) {
            case PAY_TYPE_YUER:
                SupplyGoPayActivity.setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
                origin = banlancePrice;
                break;
            case PAY_TYPE_WX:
                SupplyGoPayActivity.setLj(txtwx_pay_ti, wechatPayDiscount, w_all_price, wechatPayPrice);
                origin = wechatPayPrice;
                break;
            case PAY_TYPE_ALI:
                SupplyGoPayActivity.setLj(txtali_pay_ti, alipayDiscount, w_all_price, alipayPrice);
                origin = alipayPrice;
                break;
            case PAY_TYPE_HUI:
                SupplyGoPayActivity.setLj(txt_hui_ti, memberBanlanceDiscount, w_all_price, memberBanlancePrice);
                origin = memberBanlancePrice;
                break;
            // The ll_baitiao method reuses banlanceDiscount and banlancePrice.
            case PAY_TYPE_BAITIAO:
                SupplyGoPayActivity.setLj(txt_baitiao_ti, banlanceDiscount, w_all_price, banlancePrice);
                origin = banlancePrice;
                break;
        }
        // Example: selecting Alipay with alipayPrice "88.50" shows "¥88.50", and 88.50 becomes the
        // amount sent on commit.
        w_all_price.setText(("¥" + origin));

        Log.e("sssss3", (origin + "    " + couponsMoney));

        // While the recharge button is visible, the member discount tip is shown even though the
        // member balance cannot be chosen. A discount of 0 or less returns early and leaves the
        // tip hidden.
        if (hui_go_btn.getVisibility() == View.VISIBLE && (memberBanlanceDiscount != null && memberBanlanceDiscount
                .length() > 0)) {
            double dis = SupplyGoPayActivity.toInt(memberBanlanceDiscount);
            if (dis <= 0) {
                return;
            }
            txt_hui_ti.setText(("立减：¥" + ShopCart.getTowDouble(dis)));
            txt_hui_ti.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set only by pay(); until it runs, onClick ignores taps on these three rows.
     */
    boolean pay_yuer_bool = false;
    boolean pay_hui_bool = false;
    boolean pay_baitiao_bool = false;

    /**
     * Shows the receiver address, name and mobile. Both branches make the address layout visible
     * and hide add_address; only the branch without an address registers the click listener on
     * add_address.
     */
    private void refreshAddress() {
        if (receiverId != null && receiverAddress != null) {
            Log.e("cqjf", "存在地址");
            shou_address_layout.setVisibility(View.VISIBLE);
            add_address.setVisibility(View.GONE);
            order_address.setText(receiverAddress);
            tv_order_person_submit.setText((receiverName + "      " + receiverMobile));
        } else {
            Log.e("cqjf", "不存在地址");
            shou_address_layout.setVisibility(View.VISIBLE);

            add_address.setVisibility(View.GONE);
            order_address.setText(receiverAddress);
            tv_order_person_submit.setText((receiverName + "      " + receiverMobile));
            add_address.setOnClickListener(this);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_order_submit2;
    }

    /**
     * Shows the payment password dialog with the amount. When a password is entered, it pays
     * through balancePayHttp with the given type. It uses no instance state, taking the activity,
     * dialog and callback as arguments.
     */
    public static final void showDialog(final Activity activity, final Dialog dialog, final String orderId, final
    String origin, final int payParams, final String type, final PayCallBack runnable) {

        final InputPayPasswordDialog dialog_pay = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String value) {
                MobclickAgent.onEvent(activity, "supply_go_pay_password");
                // A null value means no password was given. The callback gets false, which for
                // pay_runnable still clears the cart and finishes the screens.
                if (value == null) {
                    if (runnable != null) {
                        runnable.handler(false);
                    }
                    return;
                }
                balancePayHttp(activity, dialog, value, orderId, origin, payParams, type, runnable);
            }

            @Override
            public boolean showFindPass() {// 找回密码是否显示
                return true;
            }

            @Override
            public void findPass() {// 选择找回密码执行操作
                Intent intent = new Intent(activity, FoundPayPassWordActivity.class);
                activity.startActivity(intent);
            }
        });
        // origin is shown exactly as the caller passed it.
        dialog_pay.setShowMoney(origin);
        dialog_pay.show();
    }

    /**
     * Confirms a password payment on the server. The password is hashed with MD5 after a fixed
     * suffix is appended. The static tagType supplies the tag, so the value set by the most recent
     * initView applies.
     */
    public static void balancePayHttp(final Activity activity, final Dialog dialog, String password, final String
            orderId, final String origin, final int payParams, final String payType, final PayCallBack runnable) {
        dialog.show();
        BaseClient client = new BaseClient();
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("id", orderId);
        params.put("origin", origin);
        params.put("userId", App.user.getUserId());
        params.put("payParams", payParams);
        params.put("payPassword", MD5.GetMD5Code(password + "YOUR_PAY_PASSWORD_SALT"));

        if (tagType == 0) {
            params.put("tag", 1);
        } else if (tagType == 2) {
            params.put("tag", 2);
        } else if (tagType == 3) {
            params.put("tag", 3);
        }

        // The type selects the account, e.g. "balance", "blanknote" or
        // "merchant_account_banlance_pay" from getAvlSum; null leaves it out.
        if (payType != null) {
            params.put("payType", payType);
        }
        client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?balanceConfirmPayForAndroid", params, new Response() {
            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    // optString turns a JSON boolean true into "true", so the check passes whether
                    // success is a boolean or a string.
                    if ("true".equals(obj.optString("success"))) {
                        if (runnable != null) {
                            runnable.handler(true);
                            // Only balance payments, or calls without a type, lower the locally
                            // cached money by origin; e.g. 500 minus 90 stores "410.0". This runs
                            // after the callback, and only when a callback was given.
                            if (payType == null || "balance".equals(payType)) {
                                App.user.setMoney("" + (Double.valueOf(App.user.getMoney()) - Double.valueOf(origin)));
                            }
                        }
                    } else {
                        String msg = obj.optString("msg");
                        ToastUtil.showToast(activity, msg);
                        if (runnable != null) {
                            runnable.handler(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (runnable != null) {
                        runnable.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (msg != null) {
                    ToastUtil.show(activity, msg);
                }
                dialog.dismiss();
                if (runnable != null) {
                    runnable.handler(false);
                }
            }
        });
    }

    /**
     * Asks the server to prepare a WeChat payment for payId; on success it starts the WeChat
     * client with the returned parameters. It never shows the loading dialog, only dismisses it.
     */
    public static void weiXinPayHttp(final Activity activity, final Dialog dialog, final String orderId, final String
            origin, int payParams, final PayCallBack runnable) {
        BaseClient client = new BaseClient();
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("payId", orderId);
        params.put("origin", origin);
        params.put("userId", App.user.getUserId());
        params.put("payParams", payParams);
        params.put("code", "1");
        if (tagType == 0) {
            params.put("tag", 1);
        } else if (tagType == 2) {
            params.put("tag", 2);
        } else if (tagType == 3) {
            params.put("tag", 3);
        }
        Log.e("cqjf", ("origin=" + origin + ", 订单ID  " + orderId));
        client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?weixinConfirmPay", params, new Response() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Log.e("paydebug", "wx " + (String) data);
                    JSONObject obj = new JSONObject(data.toString());
                    if (obj.optBoolean("success")) {
                        dialog.dismiss();
                        ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                        // The callback is stored in WXPayEntryActivity's static fields before the
                        // request is sent, since the WeChat result is delivered to that activity,
                        // not to this call.
                        WXPayEntryActivity.pay = true;
                        WXPayEntryActivity.runnable = runnable;
                        // The body is parsed a second time to read "obj"; if obj is missing, the
                        // call throws and the catch reports failure.
                        WeiXinPay(activity, new JSONObject(data.toString()).getJSONObject("obj"), runnable);
                    } else {
                        ToastUtil.show(activity, obj.optString("msg"));
                        dialog.dismiss();
                        if (runnable != null) {
                            runnable.handler(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    if (runnable != null) {
                        runnable.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                if (runnable != null) {
                    runnable.handler(false);
                }
            }
        });
    }

    /**
     * Builds a PayReq from the server's prepay fields and hands it to the WeChat client. A missing
     * client, an unsupported client or a missing field each report false, but only when a callback
     * is given; for the first two, the toast is also shown only then.
     */
    public static void WeiXinPay(Context c, JSONObject obj, PayCallBack runnable) {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(c, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        if (!msgApi.isWXAppInstalled()) {
            if (runnable != null) {
                ToastUtil.showToast(c, "没有安装微信");
                runnable.handler(false);
            }
            return;
        }
        if (!msgApi.isWXAppSupportAPI()) {
            if (runnable != null) {
                ToastUtil.showToast(c, "当前微信版本不支持付款功能");
                runnable.handler(false);
            }
            return;
        }
        PayReq req = new PayReq();
        try {
            Log.e("cqhy", "---------------------->>>>>");
            // Each field uses getString, so any absent key aborts before sendReq and reaches the
            // catch.
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.packageValue = obj.getString("package");
            req.sign = obj.getString("sign");
            req.extData = "app data"; // optional
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            if (runnable != null) {
                runnable.handler(false);
            }
        }
    }

    /**
     * Asks the server for Alipay order data for payId and passes the returned obj string to
     * AlipayUtil, which reports through payDoneCallBack. Unlike the WeChat and balance helpers, it
     * sends no userId or tag.
     */
    public static void aliPayHttp(final Activity activity, final Dialog dialog, final String orderId, final String
            origin, int payParams, final PayCallBack runnable) {
        dialog.show();
        BaseClient client = new BaseClient();
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("payId", orderId);
        params.put("origin", origin);
        params.put("payParams", payParams);
        params.put("callBackUrl", "");
        Log.e("cqjf", ("origin=" + origin + ", 订单ID  " + orderId));
        client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?aliConfirmPay", params, new Response() {
            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", (String) data);
                    JSONObject obj = new JSONObject((String) data);
                    if (!obj.optBoolean("success")) {
                        ToastUtil.show(activity, obj.optString("msg"));
                        if (runnable != null) {
                            runnable.handler(false);
                        }
                        return;
                    }
                    // From here the result comes from AlipayUtil; on this path the method does not
                    // call the callback itself.
                    AlipayUtil u = new AlipayUtil(activity);
                    u.payDoneCallBack = runnable;
                    u.payMsgType = 0;
                    u.start(obj.optString("obj"));
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (runnable != null) {
                        runnable.handler(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // A network failure reports false without showing msg.
                dialog.dismiss();
                if (runnable != null) {
                    runnable.handler(false);
                }
            }
        });
    }
}
