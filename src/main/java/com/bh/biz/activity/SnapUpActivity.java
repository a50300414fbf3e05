/*
 * Lets a user buy one live-room goods item: the server prices the order, the user picks a
 * quantity, delivery mode, address and remark, and the order is then created and paid through an
 * Alipay or WeChat mini program. initView reads the item from the Intent, fires the first price
 * call that fills the screen, and loads the delivery modes quietly. Later changes to quantity or
 * delivery mode re-run the same price call in price-only mode. Commit creates the order, keeps
 * orderId and opens LivePaymentFragment with the server's total and waiting time. The outcome
 * arrives as a payResult broadcast or, for Alipay, as the next onResume; both close the screen,
 * and a failed or cancelled payment also cancels the order on the server.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.base.Body;
import com.bh.biz.bean.DeliveryModeBean;
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.fragment.DeliveryFragment;
import com.bh.biz.fragment.LivePaymentFragment;
import com.bh.biz.listener.DeliveryListener;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.TagTextView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The view fields are package-visible because SnapUpActivity$$ViewBinder assigns them directly.
 */
public class SnapUpActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back_bar;
    LinearLayout shou_address_layout;
    LinearLayout add_address;
    LinearLayout w_itemViews;
    LinearLayout ll_delivery_submit;

    RelativeLayout rl_sub_snap;
    RelativeLayout rl_add_snap;
    NestedScrollView scrollView;

    TagTextView order_address;//第一行地址
    TextView tv_detail_address;//详细地址
    TextView tv_order_person_submit;//地址下方文字区
    TextView tv_shipping_fee_wsciv;//运费
    TextView w_paymoney;//实际支付金额
    TextView btn_commit;

    //总计
    TextView w_all_price;
    TextView tv_type_delivery;//配送类型
    TextView tv_time_delivery;//配送时间

    TextView w_name;//供应商
    TextView tv_old_price_snap;//原价
    TextView tv_meal_name_snap;//商品名称
    TextView tv_purchase_restriction_snap;
    TextView tv_meal_num_snap;
    RoundedImageView riv_meal_img_snap;
    EditText w_mark;

    /**
     * The goods item passed in the Intent. Its number holds the quantity the server last accepted,
     * not one that is still pending.
     */
    private LiveGoodsBean data;
    private Dialog dialog;
    private Dialog tipDialog;
    private BaseClient client;
    private String roomId;
    /**
     * This is the last total the server returned. It is the amount given to the payment fragment
     * and the money value in getPath.
     */
    private double totalMoney = 0.00;
    /**
     * Sent as ifCourier to the price and create-order calls. It starts at 1 and is replaced by the
     * id of the mode picked in DeliveryFragment.
     */
    private int ifCourier = 1;//配送方式
    /**
     * Filled by getDeliveryType and empty until that call succeeds; onClick checks this to decide
     * whether to fetch the list first.
     */
    private List<DeliveryModeBean> deliveryList = new ArrayList<DeliveryModeBean>();
    private boolean isJumpAlipay = false;//判断是否从支付宝跳回来的
    /**
     * The payment channel picked in the payment fragment: 1 sends toPay to Alipay and 2 to WeChat.
     * onResume's close-on-return applies only to 1.
     */
    private int payType = 1;
    /**
     * Set from the create-order response and reused by getPath and cancelOrder; it is null until
     * an order exists.
     */
    private String orderId;
    private LivePaymentFragment paymentFragment = null;
    /**
     * Turns the payment-result broadcast into a tip dialog. Every branch passes isFinish true, so
     * dismissing the dialog closes the screen in all cases. Only the two success branches skip
     * cancelling the order.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.biz.payResult".equals(action)) {
                    // With type 1 the code is an int: 0 means success and -2 means the user
                    // cancelled. Any other value, or a missing extra (default -1), counts as
                    // failure.
                    int type = intent.getIntExtra("type", -1);
                    if (type == 1) {
                        int code = intent.getIntExtra("code", -1);
                        if (code == 0) {
                            showTipDialog("支付成功", true, false);
                        } else if (code == -2) {
                            showTipDialog("用户已取消支付", true, true);
                        } else {
                            showTipDialog("支付失败", true, true);
                        }
                    } else if (type == 2) {
                        // With type 2 the code is a string, and only "1" counts as success. A
                        // missing extra gives null, which also fails.
                        String code = intent.getStringExtra("code");
                        if ("1".equals(code)) {
                            showTipDialog("支付成功", true, false);
                        } else {
                            showTipDialog("支付失败", true, true);
                        }
                    } else {
                        showTipDialog("支付失败", true, true);
                    }
                } else {
                    showTipDialog("支付失败", true, true);
                }
            } else {
                showTipDialog("支付失败", true, true);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_snap_up;
    }

    @Override
    public void initView() {
        try {
            dialog = DialogUtil.createLoadingDialog(this);
            client = new BaseClient();
            setColorStatusBar(R.color.white, true);
            // Registered as not exported, so only broadcasts sent from this app reach it;
            // onDestroy unregisters it.
            ContextCompat.registerReceiver(SnapUpActivity.this, payReceiver, new IntentFilter("com.biz.payResult"), ContextCompat.RECEIVER_NOT_EXPORTED);
            // Stays hidden until the first full getData response has filled the supplier, prices
            // and goods rows, so empty fields are not shown.
            scrollView.setVisibility(View.INVISIBLE);
            Intent intent = getIntent();
            data = (LiveGoodsBean) intent.getSerializableExtra("data");
            roomId = intent.getStringExtra("roomId");

            // Without the item nothing can be priced, so the screen closes at once.
            if (data == null) {
                finish();
            } else {
                dialog.show();
                // This first call is a full load (isOnlyCalculatePrice false) using the quantity
                // from the Intent. Every later call only refreshes prices.
                getData(false,data.getNumber());
                // Flag 0 loads the delivery modes in the background without opening the picker.
                getDeliveryType(0);
                tv_time_delivery.setText(expectTime());
                tv_meal_name_snap.setText(data.getPackageName());
                tv_purchase_restriction_snap.setText("单用户限购"+data.getLimitedQuantity()+"份");
                tv_old_price_snap.setPaintFlags(tv_old_price_snap.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                ImageUtil.glide(this, data.getImg(), riv_meal_img_snap);
                rl_back_bar.setOnClickListener(this);
                add_address.setOnClickListener(this);
                shou_address_layout.setOnClickListener(this);
                btn_commit.setOnClickListener(this);
                ll_delivery_submit.setOnClickListener(this);
                rl_sub_snap.setOnClickListener(this);
                rl_add_snap.setOnClickListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server to price number units with the current ifCourier and updates the screen from
     * the reply. data's number changes only when the server answers code "1", so a rejected
     * quantity leaves the old one on screen. Example: number is 2 and the user taps add, so
     * getData(true, 3) runs. On success data becomes 3, the count shows 3 and minus is enabled. On
     * any other code the msg is toasted and 2 is shown again.
     */
    private void getData(boolean isOnlyCalculatePrice, final int number) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(SnapUpActivity.this));
            params.put("liveGoodsId", data.getId());
            params.put("num", number);
            params.put("ifCourier", ifCourier);
            client.postHttpRequest("https://app.shop.example/smc/liveOrderController/calculateOrderAmount.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(SnapUpActivity.this, "获取商品信息失败");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        dialog.dismiss();
                        JSONObject object = new JSONObject(t.toString());
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            data.setNumber(number);
                            JSONObject body = object.getJSONObject("response").getJSONObject("body");
                            // On a full load only, this fills the supplier, payable amount,
                            // original price and goods rows, then shows the scroll view and
                            // enables commit. Price-only calls skip it, so the goods rows are not
                            // added a second time.
                            if (!isOnlyCalculatePrice) {
                                w_name.setText(body.getString("warehouseName"));//供应商名称
                                double originalPriceAmount = StringUtil.parseDouble(body.getString("originalPriceAmount"));
                                w_paymoney.setText("¥" + StringUtil.getAmountFormat(body.getString("totalAmount")));//实际支付金额
                                tv_old_price_snap.setText("¥" + StringUtil.getAmountFormat(originalPriceAmount));//原价
                                List<LiveGoodsBean.GoodsBean> goodsBeanList = JsonUtil.getList(body.toString(), "details",
                                        new TypeToken<List<LiveGoodsBean.GoodsBean>>() {
                                        });
                                setOrderList(goodsBeanList);
                                scrollView.setVisibility(View.VISIBLE);
                                btn_commit.setEnabled(true);
                                btn_commit.setBackgroundColor(getResources().getColor(R.color.app_color));
                            }
                            // Updated on every successful call, so the total later given to the
                            // payment fragment matches the last accepted quantity and delivery
                            // mode.
                            totalMoney = StringUtil.parseDouble(body.getString("total"));//总计
                            tv_shipping_fee_wsciv.setText("¥" + StringUtil.getAmountFormat(body.getString("deliveryFee")));//运费
                            w_all_price.setText("¥" + StringUtil.getAmountFormat(totalMoney));//总计
                        } else {
                            ToastUtil.show(SnapUpActivity.this, object.getString("msg"));
                        }
                        // Runs for both success and error codes, and resets the count text and the
                        // minus button from data's confirmed number.
                        tv_meal_num_snap.setText(""+data.getNumber());//数量
                        setViewEnabled();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Inflates one row per goods entry and appends it to w_itemViews without clearing what is
     * already there; only the full load calls it.
     */
    private void setOrderList(List<LiveGoodsBean.GoodsBean> goodsBeanList) {
        try {
            // A null or empty list adds no rows and only shows a toast.
            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                for (LiveGoodsBean.GoodsBean goodsBean : goodsBeanList) {
                    View view = View.inflate(SnapUpActivity.this, R.layout.item_order_1234, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_logo_order);
                    AutoSplitTextView textViewt1 = (AutoSplitTextView) view.findViewById(R.id.item_t1);
                    TextView textViewjfcode = (TextView) view.findViewById(R.id.item_jfcode_tv);
                    TextView textViewt3 = (TextView) view.findViewById(R.id.item_t3);
                    TextView textViewt2 = (TextView) view.findViewById(R.id.item_t2);
                    TextView textViewPay = (TextView) view.findViewById(R.id.tv_old_price_order);
                    textViewt1.setText(goodsBean.getGoodsName());
                    textViewjfcode.setText(goodsBean.getCode());
                    textViewt3.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(goodsBean.getPrice())));
                    textViewt2.setText("x" + goodsBean.getQuantity());
                    textViewPay.setText("¥" + StringUtil.getAmountFormat(goodsBean.getOriginalPrice()));
                    textViewPay.setPaintFlags(textViewPay.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    textViewPay.setVisibility(View.VISIBLE);
                    ImageUtil.glide(SnapUpActivity.this, goodsBean.getImg(), imageView);
                    w_itemViews.addView(view);
                }
            } else {
                ToastUtil.show(SnapUpActivity.this, "商品数据异常");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rl_back_bar:
                    back();
                    break;
                case R.id.shou_address_layout:
                // Both the filled address block and the add-address prompt open the address
                // manager in select mode. onResume reads CartUtil's address again when the user
                // comes back.
                case R.id.add_address:
                    Intent intent = new Intent(SnapUpActivity.this, AddressManagerActivity.class);
                    intent.putExtra("isNeedSelect", "1");
                    startActivity(intent);
                    break;
                case R.id.btn_commit:
                    // Stays disabled until createLiveOrder's callback answers, so a second tap
                    // cannot send a second order while the first is in flight.
                    btn_commit.setEnabled(false);
                    dialog.show();
                    createLiveOrder();
                    break;
                case R.id.ll_delivery_submit:
                    // An empty list means the background load has not succeeded yet. Flag 1 makes
                    // getDeliveryType open the picker once the list arrives.
                    if (deliveryList == null || deliveryList.isEmpty() || deliveryList.size() <= 0) {
                        getDeliveryType(1);
                    } else {
                        showDeliveryFragment();
                    }
                    break;
                case R.id.rl_sub_snap://减
                    setNumView(false);
                    break;
                case R.id.rl_add_snap://加
                    setNumView(true);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts the order with the confirmed quantity, delivery mode, room id and remark. On code "1"
     * it keeps orderId and opens the payment fragment. Any other code toasts the server's msg, or
     * a default text when msg is empty.
     */
    private void createLiveOrder() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(SnapUpActivity.this));
            params.put("liveGoodsId", data.getId());
            params.put("num", data.getNumber());
            params.put("ifCourier", ifCourier);
            // getRoomId falls back to a stored value when the Intent gave no room id.
            params.put("liveRoomId", getRoomId());
            params.put("remarks", w_mark.getText().toString());
            client.postHttpRequest("https://app.shop.example/smc/liveOrderController/createLiveOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        dialog.dismiss();
                        btn_commit.setEnabled(true);
                        ToastUtil.show(SnapUpActivity.this, "订单创建失败");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        dialog.dismiss();
                        btn_commit.setEnabled(true);
                        JSONObject object = new JSONObject(t.toString());
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            JSONObject body = object.getJSONObject("response").getJSONObject("body");
                            orderId = body.getString("orderId");
                            // waitingTime is passed unchanged to the payment fragment as its
                            // expirationTime.
                            long expirationTime = StringUtil.parseLong(body.getString("waitingTime"));
                            showPayFragment(expirationTime);
                        } else {
                            String msg = object.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "订单创建失败";
                            }
                            ToastUtil.show(SnapUpActivity.this, msg);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            btn_commit.setEnabled(true);
            ToastUtil.show(SnapUpActivity.this, "订单创建失败");
        }
    }

    /**
     * Shows the payment chooser for totalMoney. In its callback, -1 shows the timeout toast and
     * closes, -2 cancels the order on the server and closes, and any other value is the channel to
     * pay with.
     */
    private void showPayFragment(long expirationTime) {
        try {
            paymentFragment = LivePaymentFragment.getInstance(totalMoney, expirationTime);
            paymentFragment.setOnItemClickListener(new LivePaymentFragment.OnMethodItemListener() {
                @Override
                public void onMethodItemListener(int payType) {
                    if (payType == -1) {
                        ToastUtil.show(SnapUpActivity.this, "未在指定时间内支付，请重新抢购");
                        finish();
                    } else if (payType == -2) {
                        cancelOrder();
                        finish();
                    } else {
                        // Qualified with SnapUpActivity.this because the parameter shadows the
                        // field; toPay reads the field.
                        SnapUpActivity.this.payType = payType;
                        toPay();
                    }
                }
            });
            paymentFragment.show(getSupportFragmentManager(), "paymentFragment");
        } catch (Exception e) {
        }
    }

    private void toPay() {
        try {
            if (payType == 1) {//支付宝小程序支付
                alipayApplets();
            } else if (payType == 2) {//微信小程序支付
                weixinApplets();
            }
        } catch (Exception e) {
        }
    }

    private void alipayApplets() {
        try {
            if (Tool.isAppInstalled(this, "com.eg.android.AlipayGphone")) {//支付宝已安装
                // The whole query from getPath is URL-encoded as one value after the page path, so
                // its & and = stay inside that parameter. Example: orderId A1 and totalMoney 12.5
                // become orderId%3DA1%26money%3D12.5%26orderType%3D4.
                Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/pay/pay?" + URLEncoder.encode(getPath(), "UTF-8"));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                // Marks the jump so that the next onResume, when the user comes back from Alipay,
                // closes this screen.
                isJumpAlipay = true;
                dismissPaymentDialog();
            } else {
                showTipDialog("该设备未安装支付宝", false, false);
            }
        } catch (Exception e) {//支付宝打开失败
            showTipDialog("支付失败", false, false);
        }
    }

    private void weixinApplets() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            if (api.isWXAppInstalled()) {//微信小程序支付
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // Unlike the Alipay branch, the query here is appended without URL encoding.
                req.path = "pages/pay/pay?" + getPath();////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                dismissPaymentDialog();
            } else {
                showTipDialog("该设备未安装微信", false, false);
            }
        } catch (Exception e) {
            showTipDialog("支付失败", false, false);
        }
    }

    /**
     * The same query is used by both payment channels. totalMoney is a double, so it prints in
     * Java's default form, for example 10.0 rather than 10.00.
     */
    private String getPath() {
        return "orderId=" + orderId + "&money=" + totalMoney + "&orderType=4";//4:直播间订单
    }

    /**
     * paymentFragment is null until showPayFragment has run.
     */
    private void dismissPaymentDialog() {
        try {
            if (paymentFragment != null) {
                paymentFragment.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both callbacks are empty, so nothing is done with the server's answer. Every caller closes
     * the screen right after calling this.
     */
    private void cancelOrder() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(SnapUpActivity.this));
            params.put("orderId", orderId);
            client.postHttpRequest("https://app.shop.example/smc/liveOrderController/cancelLiveOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(Object t) {
                }
            });
        } catch (Exception e) {
        }
    }

    private void showDeliveryFragment() {
        try {
            Body<List<DeliveryModeBean>> body = new Body<>();
            body.setBody(deliveryList);
            // The current ifCourier is passed in along with the list of modes.
            DeliveryFragment fragment = DeliveryFragment.getInstance(body, -1, ifCourier, 0);
            DeliveryListener<DeliveryModeBean> listener = deliveryListener;
            fragment.setListener(listener);
            fragment.show(getSupportFragmentManager(), "deliveryFragment");
        } catch (Exception e) {
        }
    }

    /**
     * Called with the picked mode. It stores the mode's id as ifCourier and shows its name and
     * time text in place of the default estimate from expectTime. It then re-prices at the same
     * quantity, so the delivery fee and total follow the new mode.
     */
    DeliveryListener<DeliveryModeBean> deliveryListener = new DeliveryListener<DeliveryModeBean>() {
        @Override
        public void onDeliveryModeInfo(DeliveryModeBean data, int position) {
            try {
                if (data != null) {
                    tv_type_delivery.setText(data.getName());
                    ifCourier = data.getId();
                    tv_time_delivery.setText(data.getSetmsg());
                    dialog.show();
                    getData(true,SnapUpActivity.this.data.getNumber());//切换配送方式时重新计算运费
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Shows a one-button confirm dialog. On click it dismisses, then cancels the order if asked,
     * then closes the screen if asked; in that order the cancel request is sent before finish. The
     * payment-launch errors pass false for both flags, leaving the screen open.
     */
    private void showTipDialog(String tip, final boolean isFinish, final boolean isCancelOrder) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(SnapUpActivity.this, tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    if (isCancelOrder) {//取消订单
                        cancelOrder();
                    }
                    if (isFinish) {
                        finish();
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Add is allowed only while the confirmed number is below both the remaining stock and the
     * per-user limit. Example: remainder "5", limit "3", number 3: 3 < 5 passes but 3 < 3 fails,
     * so the limit toast shows and no request is sent. Subtract makes no check here and depends on
     * setViewEnabled disabling minus at 1.
     */
    private void setNumView(boolean isAdd) {
        try {
            int number = data.getNumber();
            if (isAdd) {
                if (number < StringUtil.parseInt(data.getRemainder())) {
                    int quantity = StringUtil.parseInt(data.getLimitedQuantity());//最大可购买
                    if (number < quantity) {
                        setViewEnabled();
                        dialog.show();
                        getData(true,number+1);//计算新数量总价
                    } else {
                        ToastUtil.show(SnapUpActivity.this, "单用户限购" + quantity + "份");
                    }
                } else {
                    ToastUtil.show(SnapUpActivity.this, "套餐可购数量不足");
                }
            } else {
                setViewEnabled();
                dialog.show();
                getData(true,number -1);//计算新数量总价
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enables minus only when the confirmed number is above 1, and dims it to 40% opacity
     * otherwise. It reads data's number, so it runs again after each getData response.
     */
    private void setViewEnabled() {
        try {
            int number = data.getNumber();
            boolean sub = number > 1;//数量为1时不可再减
            rl_sub_snap.setEnabled(sub);
            rl_sub_snap.setAlpha(sub ? 1.0f : 0.4f);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the delivery modes: flag 0 only stores them, and flag 1 also opens the picker when the
     * list is non-empty. Failures are ignored, and a later tap on the delivery row tries again
     * while the list is still empty.
     */
    private void getDeliveryType(final int flag) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(SnapUpActivity.this));
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getPayMessage.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        if ("1".equals(object.getString("code"))) {
                            deliveryList = JsonUtil.getList(object.toString(), "value",
                                    new TypeToken<List<DeliveryModeBean>>() {
                                    });
                            if (deliveryList != null && !deliveryList.isEmpty() && deliveryList.size() > 0 & flag == 1) {
                                showDeliveryFragment();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The back key goes to back(), which finishes the screen; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           back();
        }
        return false;
    }

    private void back() {
        try {
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the screen, including from the address manager, so the
            // address block follows CartUtil's current address.
            refreshAddress(CartUtil.getAddress());
            // Only the Alipay path sets isJumpAlipay. The first resume after that jump clears the
            // flag and closes the screen.
            if (payType == 1 && isJumpAlipay) {
                isJumpAlipay = false;
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering, so the check above skips the receiver if this is reached
        // again.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    /**
     * Shows the add-address prompt when there is no address or when any of name, phone or address
     * is empty; otherwise it shows the address block.
     */
    private void refreshAddress(SupplyAddress supplyAddress) {
        try {
            if (supplyAddress != null) {//收货地址
                String name = supplyAddress.getReceiverName();
                String phone = supplyAddress.getReceiverMobile();
                String address = supplyAddress.getReceiverAddress();
                if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(address)) {
                    add_address.setVisibility(View.VISIBLE);
                    shou_address_layout.setVisibility(View.GONE);
                } else {
                    add_address.setVisibility(View.GONE);
                    shou_address_layout.setVisibility(View.VISIBLE);
                    address = supplyAddress.getReceiverDetailAddress();//获取标签
                    // With no detail text, the tagged first line is hidden and the main address
                    // goes into the detail view. Otherwise the main address is shown with a single
                    // tag and the detail text below it.
                    if (StringUtil.isEmpty(address)) {
                        order_address.setVisibility(View.GONE);
                        tv_detail_address.setText(supplyAddress.getReceiverAddress());//地址详情
                    } else {
                        order_address.setVisibility(View.VISIBLE);
                        List<String> strList = new ArrayList<>();
                        strList.add("默认");
                        order_address.setContentAndTag(supplyAddress.getReceiverAddress(), strList, getResources().getDrawable(R.drawable.bg_345));
                        tv_detail_address.setText(address);//地址详情
                    }
                    tv_order_person_submit.setText(name + "      " + phone);
                }
            } else {
                add_address.setVisibility(View.VISIBLE);
                shou_address_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the default delivery-time text from tomorrow's date in the device's default time
     * zone. The date uses a year-month-day pattern without zero padding and is followed by a fixed
     * time. On any exception it returns an empty string.
     */
    private String expectTime() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            calendar.add(calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
            date = calendar.getTime();
            String tomorrowDay = simpleDateFormat.format(date);
            return "预计" + tomorrowDay   + "24:00送达";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the Intent's roomId. When that is null or empty, it reads the stored "roomId" through
     * UserUtil and caches it in the field for later calls.
     */
    private String getRoomId() {
        if (TextUtils.isEmpty(roomId)) {
            roomId = UserUtil.getData(SnapUpActivity.this, "roomId");
        }
        return roomId;
    }
}
