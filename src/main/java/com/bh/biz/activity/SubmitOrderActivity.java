/*
 * Runs the order-confirmation screen: it parses the order groups passed in the intent into
 * orderList, loads delivery modes, prices the order, then creates the order and pays for it.
 * Pricing goes through getPrice for a special-price item (tagType 2) or through loadingDate
 * otherwise. Both store the payable total in origin and enable btn_commit. Commit runs
 * getPrice(1), or submitOrder followed by getAvlSum, which fill payId and mainOrderId before
 * WeChat, Alipay or the 白条 screen is opened according to payType. Results come back through the
 * payResult broadcast, onActivityResult or onResume.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.OrderAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.base.Body;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CouponsAndFeeBean;
import com.bh.biz.bean.DeliveryModeBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OrderBean;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.fragment.DeliveryFragment;
import com.bh.biz.listener.DeliveryListener;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.InputPayPasswordDialog;
import com.bh.biz.widget.TagTextView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提交订单界面
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These widgets are package-visible because SubmitOrderActivity$$ViewBinder writes them
     * directly and sets them back to null on unbind.
     */
    LinearLayout add_address; //添加地址
    LinearLayout shou_address_layout;//收货地址布局
    LinearLayout ll_weixin; //微信
    LinearLayout ll_baitiao; //白条支付
    LinearLayout ll_alipay; //支付宝
    TagTextView order_address; //收货地址(带默认标签)
    TextView tv_detail_address; //详细地址(无详细地址时显示收货地址)
    TextView tv_order_person_submit; //收人信息(姓名、电话)
    TextView w_all_price; //价格
    TextView btn_commit; //提交订单按钮
    TextView txt_baitiao_money;//白条可用剩余额度
    /**
     * These are the check marks for the three payment rows. onClick gives exactly one of them the
     * selected icon and the other two the engine_option icon, matching payType.
     */
    ImageView img_weixin;
    ImageView img_baitiao;
    ImageView img_alipay;
    /**
     * Shows orderList through OrderAdapter. setOrderAdapter gives it a layout manager that refuses
     * vertical scrolling.
     */
    RecyclerView rcv_order_list;
    /**
     * Kept so that getDeliveryType can read the "number" extra later, on the special-price path.
     */
    private Intent intent; //上个界面的跳转意图
    private Dialog dialog; //加载框
    private BaseClient client; //服务器交互类
    private Dialog tipDialog; //提示框
    private OrderAdapter adapter;
    /**
     * Read from the "type" extra, with 1 as the default. Only 2 switches pricing and ordering to
     * getPrice. The values 0 and 3 add a tag parameter to requests, and 1 and 3 let clearCart
     * remove items.
     */
    private int tagType; //界面类型（0:普通；1:购物车;2:商品详情点击立即购买;3快速购物订单）
    private static final int PAY_TYPE_WX = 1; //微信支付
    private static final int PAY_TYPE_BAITIAO = 2; //白条支付
    private static final int PAY_TYPE_ALIPAY = 3; //支付宝支付
    /**
     * Only onClick changes it. getPrice, getAvlSum and the onResume check branch on it once the
     * order exists.
     */
    private int payType = PAY_TYPE_ALIPAY; //支付类型:1.微信支付;2.白条支付，3.支付宝支付
    /**
     * Holds one OrderBean per warehouse group. initView replaces this list with the parsed extra.
     * The listeners, setCouponsAndFee and the price callbacks then edit its entries in place
     * before calling adapter.refreshData.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    /**
     * This is the payable total shown in w_all_price and sent with payments. getPrice(0) sets it
     * from totalAmount, and loadingDate sets it from totalPrice and the coupon sums. submitOrder
     * requires the server's figure to equal it exactly before paying.
     */
    private double origin = 0; //原价
    /**
     * Filled by getDeliveryType. Both DeliveryFragment call sites and getDeliveryMode read from
     * it.
     */
    private List<DeliveryModeBean> deliveryList = new ArrayList<>(); //配送方式

    /**
     * Stays empty until getDeliveryType copies the "number" extra on the tagType 2 path. getPrice
     * sends it.
     */
    private String number = ""; //秒杀商品的对应参数
    /**
     * Set from submitOrder's response. It is passed to MerchantDetailActivity and balancePayHttp.
     */
    private String mainOrderId = "";
    /**
     * Set by submitOrder or by getPrice(1). getAvlSum, the pay endpoints and getPath all send it.
     */
    private String payId = "";
    /**
     * Raised only after the Alipay intent starts, so onResume can tell a return from Alipay apart
     * from other resumes.
     */
    private boolean isJumpAlipay = false;

    /**
     * Receives the mode picked in DeliveryFragment for the group at parentPosition. An
     * out-of-range position or a null mode is ignored. After the tip, id and name are copied into
     * that group, the order is repriced. tagType 2 uses getPrice(0), and every other type uses
     * loadingDate(true), whose true keeps setCouponsAndFee from forcing the group back to pickup.
     */
    DeliveryListener<DeliveryModeBean> deliveryListener = new DeliveryListener<DeliveryModeBean>() {
        @Override
        public void onDeliveryModeInfo(DeliveryModeBean t, int parentPosition) {
            try {
                if (t != null && parentPosition >= 0 && parentPosition < orderList.size()) {
                    orderList.get(parentPosition).setDeliveryTip(t.getSetmsg());
                    orderList.get(parentPosition).setDeliveryId(t.getId());
                    orderList.get(parentPosition).setDeliveryMethod(t.getName());
                    adapter.refreshData(orderList);
                    // The loading dialog stays up until the repricing callback dismisses it.
                    dialog.show();
                    if (tagType == 2) {
                        getPrice(0);
                    } else {
                        loadingDate(true);
                    }

                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Creates the client and the loading dialog, then registers payReceiver for
     * "com.biz.payResult" as not exported, so only broadcasts from this app reach it. onDestroy
     * unregisters it. Any exception thrown during setup is caught and ignored, which leaves the
     * screen set up only as far as it got.
     */
    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.white, true);
            //注册接收支付结果的广播
            ContextCompat.registerReceiver(this, payReceiver, new IntentFilter("com.biz.payResult"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            intent = getIntent();
            tagType = intent.getIntExtra("type", 1);
            ArrayList<String> addressList = intent.getStringArrayListExtra("list");
            // The list's toString joins its elements as "[a, b]". Each element is a JSON object
            // string, so two groups {..} and {..} become {"obj":[{..}, {..}]} for getRootList. A
            // missing extra gives {"obj":null}.
            String s = "{\"obj\":" + addressList + "}";
            List<OrderBean> list = JsonUtil.getRootList(s, "obj", new TypeToken<List<OrderBean>>() {
            });
            orderList = list;
            // With no groups there is nothing to order, so the screen closes at once and none of
            // the click listeners are attached.
            if (orderList != null && !orderList.isEmpty() && orderList.size() > 0) {
                //设置商品列表
                setOrderAdapter();
                dialog.show();
                // The first request only fetches delivery modes. Its success then starts the first
                // price load (isClick 0), so deliveryList exists before any group needs a default
                // mode.
                getDeliveryType(0, 0, 0, 0);
                add_address.setOnClickListener(this);
                shou_address_layout.setOnClickListener(this);
                btn_commit.setOnClickListener(this);
                ll_weixin.setOnClickListener(this);
                ll_baitiao.setOnClickListener(this);
                ll_alipay.setOnClickListener(this);
            } else {
                finish();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Wires orderList to the adapter and turns its item callbacks into state changes. The tag
     * argument selects the action: 1 opens the delivery picker, 2 stores a remark, 3 calls the
     * number passed in remark through Tool.call, and 4 switches between pickup and delivery.
     */
    private void setOrderAdapter() {
        try {
            adapter = new OrderAdapter(this, orderList);
            // Vertical scrolling is disabled on this manager, so the list does not scroll on its
            // own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_order_list.setLayoutManager(layoutManager);
            rcv_order_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OrderBean bean, String remark, int position, int tag) {
                    try {
                        // Uses the cached deliveryList when it holds entries. Otherwise
                        // getDeliveryType(1, ...) fetches the list and opens the same fragment
                        // from its callback. Both paths pass the group's current delivery id and
                        // service type.
                        if (tag == 1) {
                            //配送方式
                            int deliveryId = bean.getDeliveryId();
                            int serviceType = bean.getServiceType();
                            if (deliveryList != null && !deliveryList.isEmpty() && deliveryList.size() > 0) {
                                Body<List<DeliveryModeBean>> body = new Body<>();
                                body.setBody(deliveryList);
                                DeliveryFragment deliveryFragment = DeliveryFragment.getInstance(body, position, deliveryId, serviceType);
                                deliveryFragment.setListener(deliveryListener);
                                deliveryFragment.show(getSupportFragmentManager(), "deliveryFragment");
                            } else {
                                getDeliveryType(1, position, deliveryId, serviceType);
                            }
                        } else if (tag == 2) {
                            //设置备注
                            if (position >= 0 && position < orderList.size()) {
                                // The remark is only kept on the group; submitOrder and
                                // getPrice(1) send it later. No repricing happens.
                                orderList.get(position).setRemark(remark);
                            }

                        } else if (tag == 3) {
                            //拨打电话
                            Tool.call(SubmitOrderActivity.this, remark);
                        } else if (tag == 4) {
                            //跳转自提还是配送
                            if (position >= 0 && position < orderList.size()) {
                                // The adapter hands over the new service type in bean. When it is
                                // 1, the group also gets the default mode from getDeliveryMode,
                                // which is the last entry of deliveryList. setCouponsAndFee uses 0
                                // for pickup.
                                int serviceType = bean.getServiceType();
                                orderList.get(position).setServiceType(serviceType);
                                if (serviceType == 1) {
                                    DeliveryModeBean mode = getDeliveryMode();
                                    if (mode != null) {
                                        orderList.get(position).setDeliveryMethod(mode.getName());
                                        orderList.get(position).setDeliveryTip(mode.getSetmsg());
                                        orderList.get(position).setDeliveryId(mode.getId());
                                    }
                                }
                                adapter.refreshData(orderList);
                                dialog.show();
                                // Repricing with isOnlyPrice true keeps the choice just made. With
                                // false, a warehouse that has a pickup point would be reset to 0.
                                loadingDate(true);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取秒杀商品的价格和配送费
     */
    private void getPrice(final int type) {
        // Type 0 asks the special-order endpoint for the price and delivery fee. Type 1 creates
        // the special order and starts payment. Each failure path dismisses the loading dialog and
        // shows a toast worded according to type.
        try {
            // This path prices a single item, so only the first group and its first goods entry
            // are read. An empty orderList throws here and lands in the outer catch.
            OrderBean orderBean = orderList.get(0);
            if (orderBean == null) {
                dialog.dismiss();
                ToastUtil.show(this, "获取商品信息失败");
                return;
            }

            List<CartGoodsBean> goodsList = orderBean.getGoodsList();
            if (goodsList == null || goodsList.isEmpty() || goodsList.size() < 1) {
                dialog.dismiss();
                ToastUtil.show(this, "获取商品信息失败");
                return;
            }
            CartGoodsBean cartGoodsBean = goodsList.get(0);
            if (cartGoodsBean == null) {
                dialog.dismiss();
                ToastUtil.show(this, "获取商品信息失败");
                return;
            }

            // Price and quantity come from that item, and deliveryType comes from the group's
            // chosen delivery id.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("number", number);
            params.put("price", cartGoodsBean.getPrice());
            params.put("quantity", cartGoodsBean.getNum());
            params.put("deliveryType", orderBean.getDeliveryId()); //配送方式
            params.put("type", type); //1.创建订单,0.查询商品价格
            if (type == 1) {
                params.put("remarks", orderBean.getRemark()); //商家备注
            }
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/specialOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        String status = obj.getString("code");
                        // This endpoint reports success as the string code "1". loadingDate and
                        // submitOrder expect the integer 0, and the pay endpoints expect a boolean
                        // success field.
                        if ("1".equals(status)) {
                            JSONObject object = obj.getJSONObject("response");
                            JSONObject jsonObject = object.getJSONObject("body");
                            dialog.dismiss();
                            // For a price query, the total becomes origin and the delivery fee
                            // goes onto group 0 before the list is redrawn.
                            if (type == 0) {
                                String total = jsonObject.getString("totalAmount");
                                origin = StringUtil.parseDouble(total);
                                w_all_price.setText("¥" + StringUtil.getAmountFormat(origin));
                                String deliveryMoney = jsonObject.getString("deliveryFee");
                                orderList.get(0).setDeliveryFee(deliveryMoney);
                                adapter.refreshData(orderList);

                                // Commit is enabled here once a price has arrived. loadingDate
                                // does the same on its own path.
                                btn_commit.setEnabled(true);
                                btn_commit.setBackgroundColor(getResources().getColor(R.color.app_color));
                            } else if (type == 1) {
                                //创建订单
                                payId = jsonObject.getString("payId");
                                // Posts MessageEvent(true) on the default EventBus once the order
                                // exists, as getAvlSum and payReceiver do at their own steps.
                                EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                                // There is no 白条 branch here. getDeliveryType hides that row on
                                // this path, so the choice is left to WeChat or Alipay.
                                if (payType == PAY_TYPE_WX) {
                                    //微信支付
                                    weixinApplets();
                                } else if (payType == PAY_TYPE_ALIPAY) {
                                    //支付宝支付
                                    alipayApplets();
                                }
                            }
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(SubmitOrderActivity.this,obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        // The message depends on whether the call was creating the order (type 1)
                        // or only pricing it.
                        String msg = type == 1 ? "创建订单失败" : "获取商品信息失败";
                        ToastUtil.show(SubmitOrderActivity.this, msg);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    String msg = type == 1 ? "创建订单失败" : "获取商品信息失败";
                    ToastUtil.show(SubmitOrderActivity.this, msg);
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            String msg = type == 1 ? "创建订单失败" : "获取商品信息失败";
            ToastUtil.show(this, msg);
        }
    }

    /**
     * Requests WeChat payment parameters for the special order identified by payId and origin,
     * then passes the returned obj to WeiXinPay. An unsuccessful reply shows its msg, or 支付失败 when
     * msg is empty. Every failure shows a tip dialog whose confirm closes the screen.
     */
    private void weixin() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("payId", payId);
            params.put("origin", origin);
            params.put("payParams", 0);//支付请求来源：0：检测商品库存；1：不检测
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/weiXinPaySpecialOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    // The dialog is dismissed before parsing, so it closes whatever the reply
                    // holds.
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        if (obj.getBoolean("success")) {
                            JSONObject jsonObject = obj.getJSONObject("obj");
                            WeiXinPay(jsonObject);
                        } else {
                            String msg = obj.getString("msg");
                            String message = StringUtil.isEmpty(msg) ? "支付失败" : msg;
                            showTipDialog(message, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog("支付失败", false);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    showTipDialog("支付失败", false);
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("支付失败", false);
        }
    }

    /**
     * 加载商品列表的数据
     */
    private void loadingDate(final boolean isOnlyPrice) {
        // Builds three JSON maps from orderList and asks the payment-message endpoint for totals,
        // coupons and fees. For a group w1 with goods g1×2 and g2×1, chooseItemDatas is
        // {"g1":2,"g2":1}, ifCourier maps w1 to its delivery id, and isService maps w1 to its
        // service type. Repeated keys keep the last value written.
        try {
            JSONObject itemInfos = new JSONObject();
            JSONObject deliveryInfos = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            for (OrderBean bean : orderList) {
                String warehouseId = bean.getWarehouseId(); //仓库id
                deliveryInfos.put(warehouseId, bean.getDeliveryId());
                jsonObject.put(warehouseId, bean.getServiceType());
                List<CartGoodsBean> goodsList = bean.getGoodsList();
                // A group whose goods list is null throws here, and the outer catch shows the
                // failure toast.
                for (CartGoodsBean cartGoodsBean : goodsList) {
                    itemInfos.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean.getNum());
                }
            }

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            // tag is sent only for tagType 0 and 3. The cart case (1) sends none.
            params.put("source", 0);
            if (tagType == 0) {
                params.put("tag", 1);//1.普通订单
            } else if (tagType == 3) {
                params.put("tag", 3);//3.快速下单
            }
            params.put("chooseItemDatas", itemInfos.toString());
            params.put("isService", jsonObject.toString()); //是否自提
            params.put("ifCourier", deliveryInfos.toString());  //配送方式
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?paymentMsg", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        int code = obj.getInt("code");
                        // Success here is the integer code 0. Any other code shows the server's
                        // msg and leaves commit as it was.
                        if (code == 0) {
                            JSONObject response = obj.getJSONObject("response");
                            JSONObject paymentMsg = response.getJSONObject("paymentMsg");
                            double price = StringUtil.parseDouble(paymentMsg.getString("totalPrice"));
                            double couponsMoney = StringUtil.parseDouble(paymentMsg.getString("couponsMoney"));
                            double brandCouponMoney = StringUtil.parseDouble(paymentMsg.getString("brandCouponMoney"));
                            // The two coupon amounts are summed with Arith.add. Arith.del of
                            // totalPrice and that sum then becomes origin and the displayed total.
                            couponsMoney = Arith.add(couponsMoney, brandCouponMoney);
                            origin = Arith.del(price, couponsMoney);
                            w_all_price.setText("¥" + StringUtil.getAmountFormat(origin));

                            // Per-warehouse coupon and fee details come under the key
                            // warehouseMessges, spelled as the server sends it. An empty or
                            // missing list skips parseDate.
                            List<CouponsAndFeeBean> beanList = JsonUtil.getList(paymentMsg.toString(), "warehouseMessges", new TypeToken<List<CouponsAndFeeBean>>() {
                            });
                            if (beanList != null && beanList.size() > 0) {
                                //可用券、配送费等数据处理
                                parseDate(beanList, isOnlyPrice);
                            }

                            btn_commit.setEnabled(true);
                            btn_commit.setBackgroundColor(getResources().getColor(R.color.app_color));
                        } else {
                            ToastUtil.show(SubmitOrderActivity.this, obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(SubmitOrderActivity.this, "获取商品信息失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(SubmitOrderActivity.this, "获取商品信息失败");
                    } catch (Exception e1) {
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "获取商品信息失败");
        }
    }

    /**
     * 设置白条剩余可用金额
     */
    private void setBaitiaoMoney() {
        // Reads the stored "money" and compares it with origin, where a balance equal to the total
        // counts as enough. For a total of 50.00, a balance of 50.00 enables the 白条 row and shows
        // the balance in grey. A balance of 49.99 disables the row and shows 余额不足 in red.
        String money = UserUtil.getData(this, "money");
        double surplusMoney = StringUtil.parseDouble(money);
        //购买金额小于或等于账户剩余金额，可用，否则不可用
        if (surplusMoney >= origin) {
            txt_baitiao_money.setText("(余额：¥" + StringUtil.getAmountFormat(surplusMoney) + ")");
            txt_baitiao_money.setTextColor(0xFF333333);
            ll_baitiao.setEnabled(true);
        } else {
            txt_baitiao_money.setText("(余额不足)");
            txt_baitiao_money.setTextColor(0xFFFF2222);
            ll_baitiao.setEnabled(false);
        }

    }

    /**
     * Builds a warehouseId map on the UI thread before handing it to setCouponsAndFee. If two
     * entries share a warehouse id, the later one wins.
     */
    private void parseDate(final List<CouponsAndFeeBean> list, final boolean isOnlyPrice) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, CouponsAndFeeBean> map = new HashMap<>();
                    for (CouponsAndFeeBean bean : list) {
                        map.put(bean.getWarehouseId(), bean);
                    }
                    setCouponsAndFee(map, isOnlyPrice);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置可用券和配送费
     */
    private void setCouponsAndFee(Map<String, CouponsAndFeeBean> map, boolean isOnlyPrice) {
        // Copies coupons, fees, pickup availability and phone numbers from the map into each group
        // that has a matching warehouse id. Groups without a match keep their old values.
        try {
            int oLength = orderList == null ? 0 : orderList.size();
            int mLength = map == null ? 0 : map.size();
            // An empty or null map makes length 0, so no group is touched and the list is only
            // redrawn.
            int length = mLength > 0 ? oLength : 0;
            for (int i = 0; i < length; i++) {
                String warehouseId = orderList.get(i).getWarehouseId();
                if (map.containsKey(warehouseId)) {
                    CouponsAndFeeBean bean = map.get(warehouseId);
                    orderList.get(i).setCouponsMoney(bean.getCouponsMoney());
                    orderList.get(i).setUsedCoupons(bean.getUsedCoupons());
                    orderList.get(i).setDeliveryFee(bean.getDeliveryFee());
                    orderList.get(i).setBrandCouponNum(bean.getBrandCouponNum());
                    orderList.get(i).setDeductionAmountTotal(bean.getDeductionAmountTotal());
                    int isService = bean.isService(); //是否有自提点,1:是，0:否
                    // Only on the first load (isOnlyPrice false) does a warehouse with a pickup
                    // point get service type 0. Later repricing keeps what the user chose.
                    if (isService == 1 && !isOnlyPrice) {
                        //有自提点默认选择自提
                        orderList.get(i).setServiceType(0);
                    }
                    orderList.get(i).setService(isService);
                    orderList.get(i).setServiceMoney(bean.getServiceMoney());
                    //订单卖家的手机号和快递员的手机号
                    orderList.get(i).setWarehousePhone(bean.getWarehousePhone());
                    orderList.get(i).setWarehouseCourierPhone(bean.getWarehouseCourierPhone());
                }
            }
            if (adapter != null) {
                adapter.refreshData(orderList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取默认配送方式(列表最后一项)
     */
    private DeliveryModeBean getDeliveryMode() {
        // Returns the last entry of deliveryList as the default mode, or null when the list is
        // null or empty.
        try {
            if (deliveryList != null && !deliveryList.isEmpty() && deliveryList.size() > 0) {
                int length = deliveryList.size() - 1;
                return deliveryList.get(length);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取配送方式
     */
    private void getDeliveryType(final int isClick, final int homePosition,
                                 final int deliveryId, final int serviceType) {
        // Fetches delivery modes into deliveryList, with success reported as the string code "1".
        // Then it acts on isClick: 0 continues the initial loading, and 1 opens the delivery
        // picker for homePosition with the given delivery id and service type.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getPayMessage.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        String status = object.getString("code");
                        if ("1".equals(status)) {
                            deliveryList = JsonUtil.getList(object.toString(),
                                    "value", new TypeToken<List<DeliveryModeBean>>() {
                                    });
                            if (isClick == 0) {
                                if (tagType == 2) {
                                    //详情点击立即购买
                                    ll_baitiao.setVisibility(View.GONE);
                                    number = intent.getStringExtra("number");
                                    getPrice(0); //初始化商品列表
                                } else {
                                    // Passing false lets setCouponsAndFee default warehouses that
                                    // have a pickup point to pickup on this first load.
                                    loadingDate(false);
                                }
                            } else if (isClick == 1) {
                                if (deliveryList != null && !deliveryList.isEmpty() && deliveryList.size() > 0) {
                                    Body<List<DeliveryModeBean>> body = new Body<>();
                                    body.setBody(deliveryList);
                                    DeliveryFragment deliveryFragment = DeliveryFragment.getInstance(body, homePosition, deliveryId, serviceType);
                                    deliveryFragment.setListener(deliveryListener);
                                    deliveryFragment.show(getSupportFragmentManager(), "deliveryFragment");
                                }
                            }
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(SubmitOrderActivity.this, "获取商品信息失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        ToastUtil.show(SubmitOrderActivity.this, "获取商品信息失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.show(SubmitOrderActivity.this, "获取商品信息失败");
                }
            });
        } catch (Exception e) {
            // A failure while building the request only closes the loading dialog, without a
            // toast.
            dialog.dismiss();
        }
    }


    /**
     * Both address rows open AddressManagerActivity with isNeedSelect "1", and onResume reads the
     * selection back from CartUtil. The payment rows repaint the three icons and set payType only
     * when the choice changes. Commit calls pay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address: //添加地址
            case R.id.shou_address_layout://修改地址
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isNeedSelect", "1");
                startActivity(intent);
                break;
            case R.id.ll_weixin: //微信支付
                if (payType != PAY_TYPE_WX) {
                    img_alipay.setImageResource(R.mipmap.engine_option);
                    img_weixin.setImageResource(R.mipmap.icon_select_selected);
                    img_baitiao.setImageResource(R.mipmap.engine_option);
                    payType = PAY_TYPE_WX;
                }
                break;
            case R.id.ll_baitiao: //白条支付
                if (payType != PAY_TYPE_BAITIAO) {
                    img_alipay.setImageResource(R.mipmap.engine_option);
                    img_weixin.setImageResource(R.mipmap.engine_option);
                    img_baitiao.setImageResource(R.mipmap.icon_select_selected);
                    payType = PAY_TYPE_BAITIAO;
                }
                break;
            case R.id.ll_alipay: //支付宝支付
                if (payType != PAY_TYPE_ALIPAY) {
                    img_alipay.setImageResource(R.mipmap.icon_select_selected);
                    img_weixin.setImageResource(R.mipmap.engine_option);
                    img_baitiao.setImageResource(R.mipmap.engine_option);
                    payType = PAY_TYPE_ALIPAY;
                }
                break;
            case R.id.btn_commit: //提交订单
                pay();
                break;
        }
    }

    /**
     * 显示提示框
     */
    private void showTipDialog(String msg, final boolean isToOrderListActivity) {
        // Every confirm closes the tip, optionally opens the order list, and then finishes this
        // activity. Each tip dialog therefore ends the screen, whether it reports an error or a
        // success.
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        if (isToOrderListActivity) {
                            toOrderActivity();
                        }
                        finish();
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens OrderListActivity with orderType "0".
     */
    private void toOrderActivity() {
        try {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("orderType", "0");
            startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds the same per-warehouse delivery and service maps as loadingDate, plus remarks
        // keyed by warehouse id. It then asks the server to create the order under the stored
        // merchantName. On success it keeps mainOrderId and payId and moves on to getAvlSum, with
        // the loading dialog still showing.
        try {
            JSONObject itemInfos = new JSONObject();
            JSONObject deliveryInfos = new JSONObject();
            JSONObject remarkInfos = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            for (OrderBean bean : orderList) {
                String warehouseId = bean.getWarehouseId(); //仓库id
                //配送和自提信息
                deliveryInfos.put(warehouseId, bean.getDeliveryId());
                // Remarks go out under warehouseInfos, keyed by warehouse id like the other maps.
                remarkInfos.put(warehouseId, bean.getRemark()); //商家备注
                jsonObject.put(warehouseId, bean.getServiceType()); //自提还是配送
                List<CartGoodsBean> goodsList = bean.getGoodsList();
                for (int i = 0; i < goodsList.size(); i++) {
                    CartGoodsBean cartGoodsBean = goodsList.get(i);
                    itemInfos.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean.getNum());
                }
            }
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            String merchantName = UserUtil.getData(this, "merchantName");
            params.put("username", merchantName);
            params.put("itemInfos", itemInfos.toString()); //商品信息
            params.put("warehouseInfos", remarkInfos.toString());//商品对应的备注信息
            params.put("isService", jsonObject.toString());//自提还是配送
            params.put("userId", UserUtil.getUserId(this));
            if (tagType == 0) {
                params.put("tag", 1);//1.普通订单
            } else if (tagType == 3) {
                params.put("tag", 3);//3.快速下单
            }
            params.put("ifCourier", deliveryInfos.toString()); //配送方式
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/tryCreateOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        // Code 0 is success and 2 means the goods no longer exist. Any other code
                        // shows the server's msg.
                        int code = object.getInt("code");
                        if (code == 0) {
                            JSONObject json = object.getJSONObject("response");
                            mainOrderId = json.getString("mainOrderId");
                            payId = json.getString("payId");
                            double aDouble = StringUtil.parseDouble(json.getString("origin"));
                            // The server's origin must equal the displayed origin exactly. If
                            // pricing changed, for example 92.0 against 91.5, the price-change tip
                            // is shown and confirming it closes the screen.
                            if (aDouble == origin) {
                                //核对价格没问题以后，支付，监测库存问题
                                getAvlSum();
                            } else {
                                dialog.dismiss();
                                showTipDialog("商品价格发生变动，请重新下单！", false);
                            }
                        } else if (code == 2) {
                            dialog.dismiss();
                            showTipDialog("商品不存在", false);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(SubmitOrderActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        ToastUtil.show(SubmitOrderActivity.this, "创建订单失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(SubmitOrderActivity.this, "创建订单失败");
                    } catch (Exception e1) {
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "创建订单失败");
        }
    }

    /**
     * 访问服务器，检测可用数
     */
    private void getAvlSum() {
        // Asks the server whether the goods under payId can still be bought. On the string code
        // "1", non-白条 payments clear the ordered items from the cart and post MessageEvent(true)
        // before the WeChat or Alipay mini program opens. 白条 leaves cart clearing to
        // onActivityResult. Any other result shows the server's msg or 商品可购数不足.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("payId", payId);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getAvlSum.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        String status = obj.getString("code");
                        if ("1".equals(status)) {
                            // The cart is emptied before payment opens, so the items stay removed
                            // even if the payment later fails or is cancelled.
                            if (payType != PAY_TYPE_BAITIAO) {
                                //非白条支付从购物车删除对应的商品
                                clearCart();
                                EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            }
                            if (payType == PAY_TYPE_WX) {
                                //微信支付
                                dialog.dismiss();
                                weixinApplets();
                            } else if (payType == PAY_TYPE_BAITIAO) {
                                dialog.dismiss();
                                // MerchantDetailActivity receives the order id, origin as a string
                                // and tagType. Request code 120 is the one that onActivityResult
                                // handles.
                                Intent intent = new Intent(SubmitOrderActivity.this, MerchantDetailActivity.class);
                                intent.putExtra("mainOrderId", mainOrderId);
                                intent.putExtra("origin", origin + "");
                                intent.putExtra("tagType", tagType);
                                startActivityForResult(intent, 120);
                            } else if (payType == PAY_TYPE_ALIPAY) {
                                //支付宝支付
                                dialog.dismiss();
                                alipayApplets();
                            }
                        } else {
                            dialog.dismiss();
                            String msg = obj.getString("msg");
                            String message = StringUtil.isEmpty(msg) ? "商品可购数不足" : msg;
                            showTipDialog(message, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        showTipDialog("商品可购数不足", false);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    showTipDialog("商品可购数不足", false);
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("商品可购数不足", false);
        }
    }

    /**
     * 支付宝小程序支付
     */
    private void alipayApplets() {
        // Stops with a tip when the Alipay app package is not installed. Otherwise it opens the
        // Alipay mini program through an alipays scheme URI and sets isJumpAlipay, so the next
        // onResume sends the user to the order list.
        try {
            boolean isInstall = Tool.isAppInstalled(this, "com.eg.android.AlipayGphone");
            if (!isInstall) {
                showTipDialog("该设备未安装支付宝", false);
                return;
            }
            // getPath is encoded as one value, so its separators are escaped inside page. For
            // example, orderId=P1&money=92.0&orderType=0 becomes
            // orderId%3DP1%26money%3D92.0%26orderType%3D0.
            Uri parse = Uri.parse("alipays://platformapi/startapp?" +
                    "appId=YOUR_ALIPAY_APP_ID" +
                    "&" +
                    "page=pages/pay/pay?" + URLEncoder.encode(getPath(), "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            startActivity(intent);
            isJumpAlipay = true;
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    /**
     * 微信小程序支付
     */
    private void weixinApplets() {
        // Checks that WeChat is installed, then launches the release build of the mini program's
        // pay page with getPath appended as its query.
        try {
            //判断设备是否安了微信
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            boolean installed = api.isWXAppInstalled();
            if (!installed) {
                showTipDialog("该设备未安装微信", false);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = "pages/pay/pay?" + getPath(); //拉起小程序的支付页面，带上订单参数
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            api.sendReq(req);

        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    /**
     * Builds the order query shared by both mini programs. With payId P1, origin 92.5 and tagType
     * 2, it returns orderId=P1&money=92.5&orderType=1.
     */
    private String getPath() {
        String path = "orderId=" + payId + "&money=" + origin + "&orderType=" + getOrderType();
        return path;
    }

    /**
     * 点击支付按钮提交订单
     */
    private void pay() {
        // Shows the loading dialog, then creates the order through getPrice(1) for the
        // special-price item or through submitOrder otherwise. Those chains dismiss the dialog.
        dialog.show();
        if (tagType == 2) {
            getPrice(1);
        } else {
            submitOrder();
        }
    }

    /**
     * Maps tagType to the orderType sent in getPath: 1 for the special-price item (tagType 2) and
     * 0 for every other value.
     */
    private int getOrderType() {
        //普通订单：0、特价订单：1
        if (tagType == 2) {
            return 1; //特价订单
        } else {
            return 0; //普通订单
        }
    }

    /**
     * Returns a ready-made query fragment for tagType 0, 2 and 3, and an empty string for any
     * other value, including the cart case 1.
     */
    private String getTagValue() {
        if (tagType == 0) {
            return "&tag=1";
        } else if (tagType == 2) {
            return "&tag=2";
        } else if (tagType == 3) {
            return "&tag=3";
        } else {
            return "";
        }
    }

    /**
     * 访问服务器，支付
     */
    private void weiXinPayHttp() {
        // Requests WeChat payment parameters with code 1 and a tag chosen by tagType, with no tag
        // for the cart case. It uses httpRequest1 with this activity as context, then hands the
        // obj to WeiXinPay. Failures show 支付失败 or the server's msg in a tip that closes the
        // screen.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("payId", payId);
            params.put("origin", origin);
            params.put("userId", UserUtil.getUserId(this));
            params.put("payParams", 0);//支付请求来源：0：检测商品库存；1：不检测
            params.put("code", 1); //1.微信支付，2.支付宝支付
            if (tagType == 0) {
                params.put("tag", 1);//1.普通订单
            } else if (tagType == 2) {
                params.put("tag", 2);//2.商品详情确认立即购买
            } else if (tagType == 3) {
                params.put("tag", 3);//3.快速下单
            }
            client.httpRequest1(this, "http://203.0.113.10:8606/orderController.do?weixinConfirmPay", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        if (obj.getBoolean("success")) {
                            JSONObject jsonObject = obj.getJSONObject("obj");
                            WeiXinPay(jsonObject);

                        } else {
                            String msg = obj.getString("msg");
                            String message = StringUtil.isEmpty(msg) ? "支付失败" : msg;
                            showTipDialog(message, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog("支付失败", false);
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    showTipDialog("支付失败", false);
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("支付失败", false);
        }
    }

    /**
     * 调用微信支付
     */
    private void WeiXinPay(JSONObject jsonObject) {
        // Registers the app id, checks that WeChat is installed and, if it is, sends a PayReq
        // filled from the seven signed fields of jsonObject. payReceiver's type 1 branch reads the
        // codes 0 and -2, which are WeChat's success and user-cancel codes.
        try {
            final IWXAPI msgRpi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            msgRpi.registerApp("YOUR_WX_APP_ID");
            boolean isWXAppInstalled = msgRpi.isWXAppInstalled();
            if (isWXAppInstalled == false) {
                //未安装则不调用接口
                showTipDialog("该设备未安装微信", false);
            } else {
                //调用微信支付
                PayReq request = new PayReq();
                // A missing field throws here, and the catch shows 支付失败 instead of sending a
                // partial request.
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.packageValue = jsonObject.getString("package");
                request.sign = jsonObject.getString("sign");

                msgRpi.sendReq(request);
            }
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }


    /**
     * 显示输入密码的对话框
     */
    private void showPasswordDialog() {
        // The callback passes null when the user cancels, which shows a tip that closes the
        // screen. Otherwise the loading dialog is shown and balancePayHttp pays with payType
        // "blanknote". It is written as SubmitOrderActivity.this.dialog because the local variable
        // named dialog shadows the field. findPass opens FoundPayPasswordActivity.
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String pass) {
                if (pass == null) {
                    showTipDialog("用户已取消支付", false);
                } else {
                    SubmitOrderActivity.this.dialog.show();
                    balancePayHttp(pass, "blanknote"); //使用余额去支付白条
                }
            }

            @Override
            public void findPass() {
                Intent intent = new Intent(SubmitOrderActivity.this, FoundPayPasswordActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean showFindPass() {
                return true;
            }
        });
        // The password dialog shows the formatted origin as the amount to pay.
        dialog.setShowMoney(StringUtil.getAmountFormat(origin));
        dialog.show();

    }

    /**
     * 使用余额支付白条（也可以用余额支付普通订单）
     */
    private void balancePayHttp(String pass, String payType) {
        // Pays order mainOrderId from the account balance with a tag chosen by tagType. The
        // payType parameter shadows the field, so this method sends the string it was given, and
        // only when that string is non-empty. Success shows 支付成功, and confirming it opens the
        // order list.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

            params.put("id", mainOrderId);
            params.put("origin", origin);
            params.put("userId", UserUtil.getUserId(this));
            params.put("payParams", 0);//支付请求来源：0：检测商品库存；1：不检测
            // The typed password is not sent as typed: StringUtil.md5 of pass plus a fixed suffix
            // goes out as payPassword.
            String password = StringUtil.md5(pass + "YOUR_PAY_PASSWORD_SALT"); //支付密码加密加盐
            params.put("payPassword", password); //密码
            if (tagType == 0) {
                params.put("tag", 1);//1.普通订单
            } else if (tagType == 2) {
                params.put("tag", 2);//2.商品详情确认立即购买
            } else if (tagType == 3) {
                params.put("tag", 3);//3.快速下单
            }
            if (!StringUtil.isEmpty(payType)) {
                params.put("payType", payType); //blanknote.代表白条支付
            }
            client.httpRequest1(this, "http://203.0.113.10:8606/orderController.do?balanceConfirmPayForAndroid", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        if (obj.getBoolean("success")) {
                            showTipDialog("支付成功", true);
                        } else {
                            String msg = obj.getString("msg");
                            String message = StringUtil.isEmpty(msg) ? "支付失败" : msg;
                            showTipDialog(message, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog("支付失败", false);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    showTipDialog("支付失败", false);
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("支付失败", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 120 with RESULT_OK and data is handled. The 白条 screen's clearCart extra
        // decides whether the ordered items leave the cart, and this screen then closes. Any other
        // result leaves the screen open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 120) {
                try {
                    //白条支付返回后按需清理购物车
                    boolean isClearCart = data.getBooleanExtra("clearCart", false);
                    if (isClearCart) {
                        clearCart();
                    }
                    finish();
                } catch (Exception e) {
                }
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            //有地址时：选择地址后需要刷新数据和切到当前界面刷新地址
            SupplyAddress address = CartUtil.getAddress();
            // Runs on every resume, so an address picked in AddressManagerActivity shows when the
            // user comes back.
            refreshAddress(address);
            //支付宝支付，再第三方支付完了以后，再次跳转回来
            if (payType == PAY_TYPE_ALIPAY && isJumpAlipay) {
                // Any resume after the Alipay jump is taken as the end of payment. The flag is
                // cleared first so this happens only once, then the order list opens and this
                // screen closes.
                isJumpAlipay = false;
                //跳转到订单列表界面
                toOrderActivity();
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 展示收货地址
     */
    private void refreshAddress(SupplyAddress t) {
        // Shows the filled address block only when name, phone and address are all non-empty.
        // Otherwise, or when the address is null, the add-address row shows instead. With a detail
        // address, order_address shows the address with a 默认 tag and the detail goes on the line
        // below. Without one, the address moves into the detail line.
        try {
            if (t != null) {
                //收人信息(姓名、电话)
                String name = t.getReceiverName();
                String phone = t.getReceiverMobile();
                String address = t.getReceiverAddress();
                //三个都不为空的情况下
                if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(phone)
                        && !StringUtil.isEmpty(address)) {
                    //隐藏添加收货地址
                    add_address.setVisibility(View.GONE);
                    //显示收货地址
                    shou_address_layout.setVisibility(View.VISIBLE);

                    //收货地址详情
                    String detail = t.getReceiverDetailAddress();
                    if (!StringUtil.isEmpty(detail)) {
                        order_address.setVisibility(View.VISIBLE);
                        List<String> tag = new ArrayList<>();
                        tag.add("默认");
                        order_address.setContentAndTag(address, tag, getResources().
                                getDrawable(R.drawable.bg_345));
                        tv_detail_address.setText(detail);
                    } else {
                        order_address.setVisibility(View.GONE);
                        tv_detail_address.setText(address);
                    }
                    tv_order_person_submit.setText(name + "      " + phone);
                } else {
                    add_address.setVisibility(View.VISIBLE);
                    shou_address_layout.setVisibility(View.GONE);
                }
            } else {
                add_address.setVisibility(View.VISIBLE);
                shou_address_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        // Setting payReceiver to null after unregistering it keeps a repeated call from
        // unregistering it twice.
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    /**
     * Handles "com.biz.payResult". Type 1 carries WeChat's int code: 0 is success, -2 is
     * cancelled, and anything else is failure. Type 2 carries a string code, where "1" is success.
     * Successes post MessageEvent(true). A special-price success (tagType 2) shows a review notice
     * instead of opening the order list. Every branch ends in a tip dialog whose confirm closes
     * the screen.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.biz.payResult".equals(action)) {
                    //type:1.微信支付,2.支付宝支付,其它，支付失败
                    int type = intent.getIntExtra("type", -1);
                    if (type == 1) {
                        int code = intent.getIntExtra("code", -1);
                        if (code == 0) {
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            if (tagType == 2) {
                                showTipDialog("支付成功，等待商服审核通过之后可在我的订单中查看", false);
                            } else {
                                showTipDialog("支付成功", true);
                            }
                        } else {
                            if (code == -2) {
                                showTipDialog("用户已取消支付", false);
                            } else {
                                showTipDialog("支付失败", false);
                            }
                        }
                    } else if (type == 2) {
                        //支付宝服务器同步
                        String code = intent.getStringExtra("code");
                        if ("1".equals(code)) {
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            showTipDialog("支付成功", true);
                        } else {
                            showTipDialog("支付失败", false);
                        }
                    } else {
                        showTipDialog("支付失败", false);
                    }
                } else {
                    showTipDialog("支付失败", false);
                }
            } else {
                showTipDialog("支付失败", false);
            }
        }
    };

    /**
     * Removes the ordered groups from the cart only for tagType 1 and 3. The detail-page and plain
     * cases leave the cart untouched.
     */
    private void clearCart() {
        if (tagType == 1 || tagType == 3) {
            //删除购物商品
            CartUtil.removeCartItems(orderList);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_order;
    }
}
