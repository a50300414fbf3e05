/*
 * Shows one supply order's details. initView reads orderId and orderState from the launching
 * Intent, shows a loading dialog and posts a request through BaseClient. The response callback
 * stores the parsed SupplyOrderDetail in detail before calling updateUI. updateUI fills the
 * header, receiver, amount, time, remark and payment texts on the UI thread and adds one row per
 * ordered item to items_view. The scroll layout stays hidden until a non-null detail arrives, and
 * both click handlers do nothing while detail is still null.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrderDetail;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    NestedScrollView nsv_data_layout;
    TextView tv_tip_error_order_detail;
    TextView tv_state;
    TextView tv_shou_name;
    TextView tv_shou_phone;
    TextView tv_shou_address;
    TextView tv_merchant_name;
    TextView tv_name;
    TextView tv_goods_sum;
    TextView tv_delivery_fee;
    TextView tv_discounts;
    TextView tv_all_price_order_detail;
    TextView tv_order_num;
    TextView tv_copy;
    TextView tv_order_time;
    TextView tv_send_time;
    TextView tv_pay_time;
    TextView tv_order_remark;
    ImageView top_img;
    LinearLayout tv_callf;
    LinearLayout items_view;
    LinearLayout ll_order_remark;

    private BaseClient client;
    private String orderId;
    private Dialog dialog;
    private SupplyOrderDetail detail;
    /**
     * Set from the caller's Intent, so it becomes null when that extra is absent; only "refund"
     * and "refundhs" change the request.
     */
    private String orderState = ""; //订单状态 refund 已退货 refundhs 已回收

    @Override
    public void initView() {
        // client and dialog are created first because getOrderDetail uses both, and the scroll
        // layout is hidden so nothing shows before data arrives. Any exception ends the remaining
        // steps without a message.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.white, true);
            nsv_data_layout.setVisibility(View.GONE);
            Intent intent = getIntent();
            orderId = intent.getStringExtra("orderId");
            orderState = intent.getStringExtra("orderState");
            dialog.show();
            getOrderDetail();
            // Listeners are set after the request starts, so onClick has to guard against detail
            // still being null.
            tv_callf.setOnClickListener(this);
            tv_copy.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void getOrderDetail() {
        try {
            // supplyUserType is read through UserUtil; orderState is sent only for the two return
            // states, so for example "pay" or null sends just orderId and supplyUserType.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderId", orderId);
            params.put("supplyUserType", UserUtil.getData(this, "supplyUserType"));
            if ("refund".equals(orderState)||"refundhs".equals(orderState)) {//订单状态 refund 已退货 refundhs 已回收
                params.put("orderState", orderState);
            }
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败");
                        nsv_data_layout.setVisibility(View.GONE);
                        tv_tip_error_order_detail.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // The dialog is dismissed before parsing so it closes on every branch;
                    // JsonUtil reads the "obj" member of the response JSON into detail.
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        detail = JsonUtil.getObj(obj, "obj", new TypeToken<SupplyOrderDetail>() {
                        });
                        if (detail != null) {
                            nsv_data_layout.setVisibility(View.VISIBLE);
                            tv_tip_error_order_detail.setVisibility(View.GONE);
                            updateUI();
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, "没有该订单数据");
                            nsv_data_layout.setVisibility(View.GONE);
                            tv_tip_error_order_detail.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse exception only shows a toast: the scroll layout stays hidden
                        // from initView and the error tip keeps its current visibility.
                        e.printStackTrace();
                        ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败");
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the params or posting throws right away; the dialog shown in
            // initView is closed here.
            dialog.dismiss();
            ToastUtil.show(this, "获取订单详情失败");
        }
    }

    /**
     * 使用从服务器获取到的数据来刷新界面
     */
    private void updateUI() {
        // runOnUiThread runs the updates on the UI thread whatever thread delivered the response.
        // All updates share one try with an empty catch, so a single exception, such as switching
        // on a null order state or pay type, leaves every later text unset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setTopUi(detail.getOrderState());
                    tv_merchant_name.setText("门店：" + detail.getMerchantName());
                    tv_shou_name.setText("收货人：" + detail.getReceiverName());
                    tv_shou_phone.setText(detail.getReceiverMobile());
                    //详细地址
                    String receiverDetailAddress = detail.getReceiverDetailAddress();
                    // The detailed address is appended directly after the base address with no
                    // separator, so "Main Rd" and "No. 3" display as "Main RdNo. 3".
                    if (!StringUtil.isEmpty(receiverDetailAddress)) {
                        tv_shou_address.setText(detail.getReceiverAddress() + receiverDetailAddress);
                    } else {
                        tv_shou_address.setText(detail.getReceiverAddress());
                    }
                    tv_name.setText(detail.getSupplyMerchantName());
                    // Rows are added before the amounts are set; items_view is not cleared first,
                    // so a second call would list every item twice.
                    refreshItemViews();//刷新数据
                    // The goods sum is not read from the response but derived by getOrigin from
                    // the total, the delivery fee and the coupon money.
                    tv_goods_sum.setText("¥ " + StringUtil.getAmountFormat(getOrigin()));
                    tv_delivery_fee.setText("+¥ " + StringUtil.getAmountFormat(detail.getDeliveryFee()));
                    tv_discounts.setText("-¥ " + StringUtil.getAmountFormat(detail.getCouponsMoney()));
                    tv_all_price_order_detail.setText("¥" + StringUtil.getAmountFormat(detail.getActualCost()));
                    tv_order_num.setText("订单编号：" + detail.getPayId());
                    tv_order_time.setText("下单时间：" + detail.getCreateTime());
                    tv_pay_time.setText("支付时间：" + detail.getPayTime());
                    //订单备注
                    String remark = detail.getRemark();
                    // The literal text "null" counts as an empty remark and hides the remark row.
                    if (TextUtils.isEmpty(remark) || "null".equals(remark)) {
                        ll_order_remark.setVisibility(View.GONE);
                    } else {
                        tv_order_remark.setText(remark);
                        ll_order_remark.setVisibility(View.VISIBLE);
                    }
                    // The payment method is shown only when payState is not "unpay"; an
                    // unrecognised pay type falls to the default text.
                    if ("unpay".equals(detail.getPayState())) {
                        tv_send_time.setText("支付方式：未支付");
                    } else {
                        switch (detail.getPayType()) {
                            case "balance":
                                tv_send_time.setText("支付方式：余额支付");
                                break;
                            case "weixinpay":
                                tv_send_time.setText("支付方式：微信支付");
                                break;
                            case "unionpay":
                                tv_send_time.setText("支付方式：银联支付");
                                break;
                            case "alipay":
                                tv_send_time.setText("支付方式：支付宝支付");
                                break;
                            case "merchantpay":
                                tv_send_time.setText("支付方式：商家会员支付");
                                break;
                            case "supermarkt_alibarcode":
                                tv_send_time.setText("支付方式：扫条形码支付宝支付");
                                break;
                            case "supermarkt_wxbarcode":
                                tv_send_time.setText("支付方式：扫条形码微信支付");
                                break;
                            case "merchant_banlance_pay":
                                tv_send_time.setText("支付方式：商家余额支付");
                                break;
                            case "merchant_account_banlance_pay":
                                tv_send_time.setText("支付方式：商家账户余额支付");
                                break;
                            case "blanknote":
                                tv_send_time.setText("支付方式：白条支付");
                                break;
                            default:
                                tv_send_time.setText("支付方式：未知支付方式");
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Rebuilds the goods amount from three money strings: the parsed actual cost is combined with
     * the delivery fee through Arith.del, then Arith.add is applied with the coupon money.
     * updateUI shows the fee with a "+" label and the coupons with a "-" label beside this amount.
     * Any exception returns 0.
     */
    private double getOrigin() {
        try {
            double temp = Arith.del(StringUtil.parseDouble(detail.getActualCost()), StringUtil.parseDouble(detail.getDeliveryFee()));
            temp = Arith.add(temp, StringUtil.parseDouble(detail.getCouponsMoney()));
            return temp;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 刷新items显示
     */
    private void refreshItemViews() {
        // A null or empty item list adds nothing. Otherwise each row is inflated without a parent,
        // filled, and added to items_view in list order.
        List<OrderDetail> orderDetail = detail.getOrderDetail();
        if (orderDetail != null && orderDetail.size() > 0) {
            for (int i = 0; i < orderDetail.size(); i++) {
                OrderDetail map = orderDetail.get(i);
                View view = View.inflate(this, R.layout.adapter_order_item_new1, null);
                RoundImageView iv_itemImg = (RoundImageView) view.findViewById(R.id.iv_itemImg);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                TextView tv_goods_jfcode = (TextView) view.findViewById(R.id.tv_goods_jfcode);

                tv_name.setText(map.getGoodsName());
                tv_price.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(map.getPrice())));
                // The count goes through StringUtil.parseInt before the "x" prefix is added, so
                // "3" displays as "x3".
                tv_count.setText("x" + StringUtil.parseInt(map.getGoodsNum()));
                tv_goods_jfcode.setText(map.getJfcode());
                // Glide shows bg_error_img both while the image loads and when loading fails.
                Glide.with(this).load(map.getImage())
                        .placeholder(R.mipmap.bg_error_img)
                        .error(R.mipmap.bg_error_img)
                        .into(iv_itemImg);
                items_view.addView(view);
            }
        }
    }

    /**
     * 设置界面上部订单状态UI
     */
    private void setTopUi(String state) {
        // A null state throws NullPointerException from the string switch. Unrecognised states
        // leave the header untouched, and "delivery" changes only the text, so top_img keeps
        // whatever image it already had.
        switch (state) {
            case "unpay"://订单未支付
                tv_state.setText("等待付款");
                top_img.setImageResource(R.mipmap.shop_status_obligation);
                break;
            case "pay"://订单已支付
                tv_state.setText("已付款");
                top_img.setImageResource(R.mipmap.shop_status_account_paid);
                break;
            case "delivery"://供应商已发货
                tv_state.setText("工厂已发货");
                break;
            case "confirm"://交易成功
                tv_state.setText("交易成功");
                top_img.setImageResource(R.mipmap.shop_status_succeed);
                break;
            case "cancel"://订单已取消
                tv_state.setText("订单已取消");
                top_img.setImageResource(R.mipmap.shop_status_close);
                break;
            case "refund"://已退货
                tv_state.setText("已退货");
                top_img.setImageResource(R.mipmap.shop_status_refund);
                // Both return states share one image, drawn at 70% opacity.
                top_img.setAlpha(0.7f);
                break;
            case "refundhs"://已回收
                tv_state.setText("已回收");
                top_img.setImageResource(R.mipmap.shop_status_refund);
                top_img.setAlpha(0.7f);
                break;
        }
    }

    /**
     * Kept in a field so the confirm listener, built before the dialog is assigned, can dismiss
     * it.
     */
    private Dialog tipDialog;//提示打电话

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_callf://询问供应商
                // Clicks that come before the response, or after a failed load, are ignored
                // because detail stays null.
                if (detail == null) return;
                callWarehousePhone(detail.getWarehousePhone());
                break;
            case R.id.tv_copy://复制订单号
                if (detail == null) return;
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", detail.getPayId()));
                ToastUtil.show(this, "已复制");
                break;
        }
    }

    /**
     * 联系供应商
     */
    private void callWarehousePhone(final String phone) {
        try {
            // The phone is concatenated into the prompt as given, so a null phone reads as "null".
            // Tool.call runs only from the confirm listener, after the dialog is dismissed.
            tipDialog = DialogUtil.showPromptDialog(this, "确认联系供货方，拨打" + phone + "？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            Tool.call(OrderDetailActivity.this, phone);
                        }
                    });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail;
    }
}
