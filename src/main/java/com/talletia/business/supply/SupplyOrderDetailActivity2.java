/*
 * Shows one supply order and lets the user act on it according to its state. initView picks one of
 * two loaders from the launch extras. With a default_order extra, getOrderDetail fetches by
 * orderId. Otherwise get_2_OrderDetail fetches by the encodeId, used as a QR code, and then asks
 * at once to confirm receipt. Both loaders store the parsed order in detail and call
 * updateDetailUi, which fills the views and picks the visible buttons and their actions from
 * orderState. Those actions post to the server and then either show a toast, finish the activity
 * or update views in place.
 */
package com.talletia.business.supply;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.bean.OrderDetail;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.bean.SupplyOrderDetail;
import com.talletia.business.supply.newui.AgainBuy;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundedImageView;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the views wired in initView; the per-state buttons btn1–btn3
 * get their own anonymous listeners in updateDetailUi instead.
 */
public class SupplyOrderDetailActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * One client instance is shared by every request this screen sends.
     */
    BaseClient client;
    /**
     * Shared loading dialog: callers show it before a request and the callbacks dismiss it, so
     * each show must be matched by a dismiss in both success and failure paths.
     */
    Dialog dialog;
    /**
     * Null until a load succeeds; onClick checks it before using it for calling or copying, and
     * updateDetailUi and the button actions assume it is set.
     */
    SupplyOrderDetail detail;
    /**
     * Both dialogs are created on first use and then reused, so their message and action stay as
     * they were when first built.
     */
    Dialog tiDialog = null, okTiDialog;
    /**
     * orderId comes from the extras or from the loaded detail, and is used by ok, goPay and
     * cancelOrder; warehouseOrderId holds the scanned or returned code that ok strips and sends.
     */
    String orderId, warehouseOrderId;
    /**
     * Filled by getWlInfo and read by showWlActivity and updateWlInfos; it stays null until a
     * logistics request succeeds.
     */
    ArrayList<WlInfo> wlInfos;

    @Bind(R.id.top_img)
    ImageView top_img;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_kaidi)
    TextView tv_kaidi;
    @Bind(R.id.tv_shou_name)
    TextView tv_shou_name;
    @Bind(R.id.tv_shou_phone)
    TextView tv_shou_phone;
    @Bind(R.id.tv_shou_address)
    TextView tv_shou_address;
    @Bind(R.id.tv_all_price)
    TextView tv_all_price;
    @Bind(R.id.tv_item_all_price)
    TextView tv_item_all_price;
    @Bind(R.id.tv_kd_price)
    TextView tv_kd_price;
    @Bind(R.id.tv_yh_price)
    TextView tv_yh_price;
    @Bind(R.id.tv_fk)
    TextView tv_fk;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;
    @Bind(R.id.tv_order_time)
    TextView tv_order_time;
    @Bind(R.id.tv_send_time)
    TextView tv_send_time;
    @Bind(R.id.ll_kd)
    LinearLayout ll_kd;

    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.iv_itemImg)
    ImageView iv_itemImg;
    @Bind(R.id.iv_back_order_detail)
    ImageView iv_back_order_detail;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_callf)
    LinearLayout tv_callf;
    @Bind(R.id.errorTxt)
    TextView errorTxt;
    @Bind(R.id.items_view)
    LinearLayout items_view;

    @Bind(R.id.tv_merchant_name)
    TextView tv_merchant_name;
    @Bind(R.id.btn_layout)
    View btn_layout;
    @Bind(R.id.btn1)
    TextView btn1;
    @Bind(R.id.btn2)
    TextView btn2;
    @Bind(R.id.btn3)
    TextView btn3;

    @Bind(R.id.tv_all_price_order_detail)
    TextView tv_all_price_order_detail;
    @Bind(R.id.ll_btn_layout_order_detail)
    LinearLayout ll_btn_layout_order_detail;
    @Bind(R.id.tv_cancel_order_detail)
    TextView tv_cancel_order_detail;
    @Bind(R.id.tv_continue_shopping_order_detail)
    TextView tv_continue_shopping_order_detail;
    @Bind(R.id.scv_order_detail)
    ScrollView scv_order_detail;
    @Bind(R.id.activity_supply_order_detail)
    LinearLayout activity_supply_order_detail;

    @Bind(R.id.tv_goods_sum)
    TextView tv_goods_sum;
    @Bind(R.id.tv_delivery_fee)
    TextView tv_delivery_fee;
    @Bind(R.id.tv_discounts)
    TextView tv_discounts;

    private CustomPopWindow pop;
    private int over_time = 24 * 60 * 60 * 1000;  // 24小时
    /**
     * Cancellation reason sent by cancelOrder; handleLogic resets it to the first reason each time
     * the popup is built.
     */
    private String msg = "";
    /**
     * Only the values refund and refundhs are forwarded to the server by getOrderDetail; anything
     * else is ignored.
     */
    private String orderState = "";

    @Override
    public int getContentViewId() {
        // The layout must contain every id bound above, or binding fails when the activity is
        // created.
        return R.layout.activity_supply_order_detail_new;
    }

    @Override
    public void initView() {
        // Registers this activity for the fixed views; tv_continue_shopping_order_detail is
        // registered too, but onClick has no case for it.
        setColorTitleBar(R.color.white,true);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
        iv_back_order_detail.setOnClickListener(this);
        ll_kd.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_callf.setOnClickListener(this);
        tv_cancel_order_detail.setOnClickListener(this);
        tv_continue_shopping_order_detail.setOnClickListener(this);

        // A null bundle or an exception in either branch falls through to the no-data message at
        // the end of this method.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Only the presence of default_order decides the path; its value is never read.
            if(null!=b.getString("default_order")){   //default_order   获取待办单
                try {
                    orderId = b.getString("orderId");
                    orderState = b.getString("orderState");
                    dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
                    dialog.show();
                    errorTxt.setText("");
                    getOrderDetail();
                    // Returning here keeps the no-data message below from replacing the loading
                    // state.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // encodeId is stored as warehouseOrderId and sent as the qrCode parameter; ok
                    // later sends the same value again.
                    warehouseOrderId = b.getString("encodeId");
                    dialog.show();
                    errorTxt.setText("");
                    get_2_OrderDetail();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 无数据或加载出错时显示提示
        errorTxt.setVisibility(View.VISIBLE);
        errorTxt.setText("没有该订单数据");
    }

    private void get_2_OrderDetail(){

        // Only the QR code is sent; the server resolves the order from it.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("qrCode", warehouseOrderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getOrderDetailInConfirm", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    // The response must be a JSON string; the order object is read from its obj
                    // field.
                    JSONObject js = new JSONObject((String) o);
                    detail = JsonUtil.getObj(js, "obj", new TypeToken<SupplyOrderDetail>() {
                    });
                    // A missing obj hides the content, both button bars and the scroll view, and
                    // shows the no-data text.
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm 获取订单详情失败!");
                        btn_layout.setVisibility(View.GONE);
                        scv_order_detail.setVisibility(View.GONE);
                        ll_btn_layout_order_detail.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                        return;
                    }
                    // Takes orderId from the loaded order so ok, goPay and cancelOrder have it;
                    // this path has no orderId extra.
                    orderId = detail.getOrderId();
                    updateDetailUi();

                    // On this path the receipt prompt opens as soon as the order is shown,
                    // whatever its state.
                    if (okTiDialog == null)
                        okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ok();
                            }
                        }, "确定");
                    okTiDialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    btn_layout.setVisibility(View.GONE);
                    scv_order_detail.setVisibility(View.GONE);
                    ll_btn_layout_order_detail.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getOrderDetailInConfirm onFailure 获取订单详情失败");
                dialog.dismiss();
                btn_layout.setVisibility(View.GONE);
                scv_order_detail.setVisibility(View.GONE);
                ll_btn_layout_order_detail.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    private void getOrderDetail() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        // Sends the merchant type of the logged-in user; App.user must be set before this screen
        // loads.
        params.put("supplyUserType", App.user.getSupplyUserType());  //商家类型
        // The state is sent only for the two refund states; other orders are fetched by id and
        // merchant type alone.
        if("refund".equals(orderState) || "refundhs".equals(orderState)){
            params.put("orderState", orderState);
        }

        client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // This first parse only checks that the text is valid JSON; bad input throws
                    // into the catch below before detail is touched.
                    new JSONObject(o.toString());
                    detail = JsonUtil.getObj(new JSONObject((String) o), "obj", new TypeToken<SupplyOrderDetail>() {
                    });
                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
                        dialog.dismiss();
                        btn_layout.setVisibility(View.GONE);
                        scv_order_detail.setVisibility(View.GONE);
                        ll_btn_layout_order_detail.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                        return;
                    }
                    // The loading dialog stays open here; updateDetailUi calls
                    // forceConfirmReciprocal, and that callback dismisses it.
                    updateDetailUi();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SupplyOrderDetailActivity2.this, "获取订单详情失败!");
                    dialog.dismiss();
                    btn_layout.setVisibility(View.GONE);
                    scv_order_detail.setVisibility(View.GONE);
                    ll_btn_layout_order_detail.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "getSupplyOrderDetailByOrderId!");
                dialog.dismiss();
                btn_layout.setVisibility(View.GONE);
                scv_order_detail.setVisibility(View.GONE);
                ll_btn_layout_order_detail.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    /**
     * Shows the text in tv_kaidi; it is used both for plain status text such as order accepted and
     * for logistics errors, and any exception from setText is ignored.
     */
    private void clearWlInfo(String kaidism) {
        try {
            tv_kaidi.setText(kaidism);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called only for the delivery, confirm and cancel states; its result fills wlInfos and the
     * carrier fields that showWlActivity forwards.
     */
    private void getWlInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", orderId);
        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                clearWlInfo("暂无物流信息");
            }

            @Override
            public void onSuccess(Object str) {
                try {
                    JSONObject json = new JSONObject((String) str);
                    // A non-zero code shows the server message in place of tracking text and
                    // leaves wlInfos unchanged.
                    if (json.optInt("code") != 0) {
                        clearWlInfo(json.optString("msg"));
                        return;
                    }
                    // A missing response or body gives a NullPointerException that the general
                    // catch turns into the no-tracking text.
                    JSONObject response = json.optJSONObject("response");
                    JSONObject body = response.optJSONObject("body");
                    Gson gson = new Gson();
                    // Parses the data array into WlInfo objects with Gson; the type token keeps
                    // the generic element type.
                    wlInfos = gson.fromJson(body.optString("data"), new TypeToken<List<WlInfo>>() {
                    }.getType());
                    // getString throws on a missing key, so all three carrier fields must be
                    // present or the whole update falls back to no-tracking.
                    wlPhone = body.getString("tel");
                    wlName = body.getString("expTextName");
                    wlNum = body.getString("mailNo");
                    updateWlInfos();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearWlInfo("暂无物流信息");
                }
            }
        });
    }

    /**
     * Called with the warehouse order id on every detail load; its visible effect here is
     * dismissing the shared loading dialog and logging the response.
     */
    private void forceConfirmReciprocal(String orderId) {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/forceConfirmReciprocal", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                Log.e("cqjf", "forceConfirmReciprocal result=" + o);
                try {
                    JSONObject json = new JSONObject((String) o);
                    if (json.optInt("code") == 0) {
                        JSONObject response = json.optJSONObject("response");
                        JSONObject body = response.optJSONObject("body");
                        body.optInt("delayStatus");
                        body.optLong("forceConfirmTime");  //强制确认收货时间

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SupplyOrderDetailActivity2.this, "forceConfirmReciprocal 获取订单详情失败!");
                dialog.dismiss();
            }
        });
    }

    /**
     * Requires detail to be non-null; both loaders call it only after that check.
     */
    private void updateDetailUi() {
        errorTxt.setVisibility(View.GONE);
        // Builds the goods rows and the cost summary first; a bad number in any line item throws
        // out of this method before the rest of the fields are filled.
        refreshItemViews();

        // The request runs in parallel with the view updates below and closes the loading dialog
        // when it returns.
        forceConfirmReciprocal(detail.getWarehouseOrderId());

        tv_shou_name.setText("收货人：" + detail.getReceiverName());
        tv_shou_phone.setText(detail.getReceiverMobile());
        tv_shou_address.setText(detail.getReceiverAddress());
        tv_order_num.setText("订单编号：" + detail.getPayId());
        tv_order_time.setText("下单时间：" + detail.getCreateTime());
        tv_pay_time.setText("支付时间:：" + detail.getPayTime());

        tv_merchant_name.setText("门店：" + detail.getMerchantName());

        // The bottom bar is always hidden here; only the btn1–btn3 row carries actions.
        ll_btn_layout_order_detail.setVisibility(View.GONE);
        //显示付款方式
        if (!"unpay".equals(detail.getPayState())) {
            switch (detail.getPayType()) {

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
                case "balance":
                    tv_send_time.setText("支付方式：余额支付");
                    break;
                case "blanknote":
                    tv_send_time.setText("支付方式：白条支付");
                    break;
                // Any payment code not listed, including an empty one, shows the unknown-method
                // label.
                default:
                    tv_send_time.setText("支付方式：未知支付方式");
                    break;
            }
        } else {
            tv_send_time.setText("支付方式：未支付");
        }

        // Shows actualCost as the label says it was paid; the unpay branch below changes only the
        // label text.
        tv_all_price.setText("¥" + detail.getActualCost());
        tv_fk.setText("实付金额");
        // All three buttons are hidden first and each state branch shows only what it needs;
        // refund, refundhs and unrecognised states end with none visible.
        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);

        String os = detail.getOrderState();
        // Unpaid: btn2 cancels through cancel(false) after a confirm dialog, and btn3 starts
        // payment for orderId.
        if ("unpay".equals(os)) {
            tv_state.setText("等待付款");
            btn2.setText("取消订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Dialog _dialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this,
                            "确认取消订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(false);
                        }
                    }, "确定");
                    _dialog.show();
                }
            });
            btn3.setText("去付款");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPay(orderId);

                }
            });
            top_img.setImageResource(R.drawable.shop_status_obligation);
            tv_fk.setText("需付款：");
            ll_kd.setVisibility(View.GONE);

        } else if ("pay".equals(os)) {
            tv_state.setText("已付款");
            btn3.setText("联系厂家");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone();
                }
            });
            top_img.setImageResource(R.drawable.shop_status_account_paid);
            clearWlInfo("接单成功");

        } else if ("delivery".equals(os)) {
            tv_state.setText("工厂已发货");
            btn3.setText("确认收货");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On the getOrderDetail path warehouseOrderId was never set, so it is filled
                    // from detail before ok sends it.
                    if(warehouseOrderId==null || warehouseOrderId.length()<1)
                            warehouseOrderId=detail.getWarehouseOrderId();

                    // Shares the lazily built receipt dialog with the other confirm paths, so its
                    // action always calls ok with the field values current at click time.
                    if (okTiDialog == null)
                        okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ok();
                            }
                        }, "确定");
                    okTiDialog.show();
                }
            });

            btn2.setText("查看物流");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWlActivity();

                }
            });
            // The dialog text warns that each order can be extended only once; the limit is
            // enforced by the server and not checked here.
            btn1.setText("延长收货");
            btn1.setVisibility(View.VISIBLE);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog _dialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this,
                            "确认延长收货时间？", "每笔订单只能延长一次哦", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delayForceConfirmTime();
                        }
                    }, "确定");
                    _dialog.show();
                }
            });
            getWlInfo();
        } else if ("confirm".equals(os)) {
            tv_state.setText("交易成功");
            top_img.setImageResource(R.drawable.shop_status_succeed);
            btn3.setText("再次购买");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception thrown while building or running the reorder is only
                        // logged, so the user gets no feedback.
                        AgainBuy again=new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId());
                        again.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn2.setText("删除订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog _dialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this,
                            "确认删除订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(true);
                        }
                    }, "确定");
                    _dialog.show();
                }
            });
            getWlInfo();
        } else if ("cancel".equals(os)) {

            tv_state.setText("订单已取消");
            btn3.setText("再次购买");
            btn3.setVisibility(View.VISIBLE);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AgainBuy again = new AgainBuy(SupplyOrderDetailActivity2.this, detail.getWarehouseOrderId());
                        again.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn2.setText("删除订单");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog _dialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this,
                            "确认删除订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel(true);
                        }
                    }, "确定");
                    _dialog.show();
                }
            });
            getWlInfo();
            top_img.setImageResource(R.drawable.shop_status_close);
            ll_kd.setVisibility(View.GONE);
        }else if("refund".equals(os)){

            tv_state.setText("已退货");
            top_img.setImageResource(R.mipmap.shop_status_refund);
            top_img.setAlpha(0.7F);

        }else if("refundhs".equals(os)){

            tv_state.setText("已回收");
            top_img.setImageResource(R.mipmap.shop_status_refund);
            top_img.setAlpha(0.7F);

        }

        // deliveryFee, origin and actualCost must be numeric strings; parseDouble throws on null
        // or bad text and stops the update here.
        tv_kd_price.setText("¥" + detail.getDeliveryFee());
        final double freightDouble = Double.parseDouble(detail.getDeliveryFee());
        final double allPriceDouble = Double.parseDouble(detail.getOrigin());
        // Discount is origin minus actualCost: origin 120.00 and actualCost 100.00 give 20.0, then
        // formatted by ShopCart.getTowDouble.
        String yhPrice = ShopCart.getTowDouble(allPriceDouble - Double.parseDouble(detail.getActualCost()));
        tv_yh_price.setText("¥" + yhPrice);
        // Goods subtotal is origin minus freight: origin 120.00 and delivery fee 10.00 give 110.0
        // before formatting.
        tv_item_all_price.setText("¥" + ShopCart.getTowDouble((allPriceDouble - freightDouble)));
    }

    /**
     * 延长收货
     */
    void delayForceConfirmTime() {
        // Extends the automatic receipt deadline for the warehouse order on behalf of the
        // logged-in user; the screen is not reloaded afterwards.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("orderId", detail.getWarehouseOrderId());
        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/delayForceConfirmTime", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Falls back to a generic server-error text when the failure message is null or
                // empty.
                ToastUtil.show(SupplyOrderDetailActivity2.this, s == null || s.length() <= 0 ? "服务器异常" : s);
            }

            @Override
            public void onSuccess(Object str) {
                try {
                    JSONObject json = new JSONObject((String) str);
                    if (json.optInt("code") == 0) {
                        JSONObject response = json.optJSONObject("response");
                        JSONObject body = response.optJSONObject("body");
                        body.optInt("delayStatus");
                        body.optLong("forceConfirmTime");  //强制确认收货时间

                    }
                    // The server message is shown whether or not code was 0, so success and
                    // refusal both reach the user through msg.
                    ToastUtil.show(SupplyOrderDetailActivity2.this, json.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds one inflated row per order line to items_view without removing existing children, then
     * fills the bottom cost summary from detail.
     */
    void refreshItemViews() {
        tv_name.setText(detail.getSupplyMerchantName());
        final List<OrderDetail> orderDetails = detail.getOrderDetail();
        // getOrderDetail must return a non-null list; an empty list adds no rows but still fills
        // the totals.
        for (int i = 0; i < orderDetails.size(); i++) {
            OrderDetail smod = orderDetails.get(i);
            View view = View.inflate(SupplyOrderDetailActivity2.this, R.layout.adapter_order_item_new1, null);
            // These locals shadow the bound fields iv_itemImg and tv_name, so inside the loop
            // those names refer to the row's own views.
            RoundedImageView iv_itemImg = (RoundedImageView) view.findViewById(R.id.iv_itemImg);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView tv_goods_jfcode = (TextView) view.findViewById(R.id.tv_goods_jfcode);
            tv_name.setText(smod.getGoodsName());
            // The price must parse as a number; the formatted text is passed through
            // StringUtil.changTVsize before it is shown.
            double priceDouble = Double.valueOf(smod.getPrice());
            tv_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(priceDouble) + ""));

            String goodsNum = smod.getGoodsNum();
            // Null, empty and the literal text null all count as zero items.
            if (goodsNum == null || "".equals(goodsNum) || "null".equals(goodsNum))
                goodsNum = "0";

            tv_count.setText("x" + goodsNum);
            tv_goods_jfcode.setText(smod.getJfcode());
            // A count that is not a plain integer, such as 2.5, throws NumberFormatException here
            // and stops the remaining rows and totals.
            Integer.valueOf(goodsNum);
            // Glide loads the image for each row into the row's own view and shows bg_error_img if
            // loading fails.
            Glide.with(SupplyOrderDetailActivity2.this)
                    .load(smod.getImage())
                    .error(R.drawable.bg_error_img)
                    .into(iv_itemImg);
            items_view.addView(view);
        }
        // Goods total adds back the coupon to what was paid: actualCost 95 and couponsMoney 5 show
        // 100.0.
        tv_goods_sum.setText("¥ " + bigDecimalAdd(detail.getActualCost(), detail.getCouponsMoney()));  //商品总计
        tv_delivery_fee.setText("+¥ " + (ShopCart.getTowDouble(Double.valueOf(detail.getDeliveryFee()))));  //运费
        // A null coupon counts as 0, and the Double is printed as-is, so 5 shows as -¥ 5.0,
        // without two-decimal formatting.
        tv_discounts.setText("-¥ " + Double.parseDouble(detail.getCouponsMoney() != null ? detail.getCouponsMoney() : "0"));  //优惠金额
        tv_all_price_order_detail.setText("¥" + ShopCart.getTowDouble(Double.valueOf(detail.getActualCost())));
    }

    /**
     * Treats null inputs as 0 and adds the two values after parsing them as doubles, so 100.5 and
     * 20 return 120.5; non-numeric text throws NumberFormatException.
     */
    private Double bigDecimalAdd(String bigdecimalStr1, String bigdecimalStr2) {
        if(bigdecimalStr1 == null){
            bigdecimalStr1 ="0";
        }
        if(bigdecimalStr2 == null){
            bigdecimalStr2 ="0";
        }
        BigDecimal pic = new BigDecimal(Double.parseDouble(bigdecimalStr1));
        BigDecimal num1 = new BigDecimal(Double.parseDouble(bigdecimalStr2));
        double dataa = pic.add(num1).doubleValue();
        return dataa;
    }

    /**
     * Carrier phone, name and tracking number from the last successful getWlInfo, passed on to
     * SupplyWuliuActivity.
     */
    String wlName, wlPhone, wlNum;

    /**
     * Opens the logistics screen only when at least one tracking entry was loaded; until getWlInfo
     * succeeds, and in states that never fetch, it shows a no-tracking toast.
     */
    void showWlActivity() {
        if (wlInfos != null && wlInfos.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("wlinfos", wlInfos);
            intent.putExtra("wlphone", wlPhone);
            intent.putExtra("wlname", wlName);
            intent.putExtra("wlnum", wlNum);
            intent.setClass(SupplyOrderDetailActivity2.this, SupplyWuliuActivity.class);
            startActivity(intent);
        } else ToastUtil.show(SupplyOrderDetailActivity2.this, "暂无物流信息");
    }

    /**
     * Shows the context text of the first tracking entry in the order the server returned it; an
     * empty list shows no-tracking.
     */
    void updateWlInfos() {
        if (wlInfos == null || wlInfos.size() < 1) {
            clearWlInfo("暂无物流信息");
            return;
        }
        WlInfo info = wlInfos.get(0);
        tv_kaidi.setText(info.getContext());
    }

    /**
     * Any request code with result code 100 counts as a returned scan: its encodeId replaces
     * warehouseOrderId and the receipt prompt opens; data must be non-null in that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100){
            warehouseOrderId = data.getStringExtra("encodeId");
            if (okTiDialog == null)
                okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认收货？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok();
                    }
                }, "确定");
            okTiDialog.show();
        }
    }

    /**
     * Sends cancelType 1 to delete and 0 to cancel, keyed by the warehouse order id, and finishes
     * the screen only when the server reports success.
     */
    private void cancel(final boolean del) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", detail.getWarehouseOrderId());
        params.put("cancelType", del ? "1" : "0");
        client.otherHttpRequest("http://203.0.113.10:8606/supplychainOrderController/cancelOrder.do", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                Log.e("99",(String) o);
                try {
                    JSONObject json = new JSONObject((String) o);
                    // success is compared as text, so both a JSON boolean true and the string true
                    // pass; a missing field or a false value shows the server message or a default
                    // error.
                    if (!"true".equals(json.optString("success"))) {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, json.optString("msg", "未知错误"), true);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
                    return;
                }
                if (del){
                    ToastUtil.show(SupplyOrderDetailActivity2.this, "删除订单 成功");
                } else ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单 成功");
                // The activity closes on success and does not refresh the displayed state first.
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "未知错误", true);
            }
        });

    }

    /**
     * Confirms receipt: orderId is sent when non-null and supplyUserType always; warehouseOrderId
     * is sent only when it is longer than one character.
     */
    private void ok() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        if(null!=orderId)
              params.put("orderId", orderId);
        params.put("supplyUserType", App.user.getSupplyUserType());  //商家类型
        if(null!=warehouseOrderId && warehouseOrderId.length()>1){

            // Keeps only the part after the first slash: abc/123 becomes 123 and a/b/c becomes
            // b/c; the field itself is overwritten, so repeated calls strip again.
            if (warehouseOrderId.indexOf("/")!=-1){
                warehouseOrderId=warehouseOrderId.substring(warehouseOrderId.indexOf("/")+1,warehouseOrderId.length());
            }

            params.put("warehouseOrderId", warehouseOrderId);

        }
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject((String) o);
                    // A missing success field counts as false and shows the server message
                    // instead.
                    if (json.optBoolean("success")) {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, "收货成功", true);
                        SupplyOrderListActivity.refresh_list = true;
                        finish();   //收完货 关闭当前页面 ，并刷行 订单列表
                    } else {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, json.optString("msg"), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "确认收货失败", true);
            }
        });
    }

    /**
     * The dialog text includes the phone number from its first creation, but the dial action reads
     * detail again at click time; ACTION_DIAL opens the dialer and does not place the call itself.
     */
    void callPhone() {
        if (tiDialog == null)
            tiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity2.this, "确认联系供货方，拨打\n" +
                    detail.getWarehousePhone() + "  ?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getWarehousePhone()));
                    startActivity(intent);
                }
            }, "确定");
        tiDialog.show();
    }
    /**
     * 去付款
     */
    public void goPay(final String orderId) {
        // The orderId parameter shadows the field; the loading dialog shown here is dismissed in
        // both callbacks.
        dialog.show();
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId",orderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(SupplyOrderDetailActivity2.this, "服务端异常", true);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", "result --> " + o);
                    JSONObject json = new JSONObject((String) o);

                    // As in cancel, success is compared as text, so a boolean true and the string
                    // true both count as success.
                    String result = json.optString("success");
                    String resultMsg = json.optString("msg");

                    if ("true".equals(result)) {
                        JSONObject obj = json.optJSONObject("obj");
                        // optString returns an empty string for a missing key, which the check
                        // below replaces with 0.00.
                        String accountBalance = obj.optString("accountBalance");
                        if (accountBalance == null || accountBalance.length() < 1)
                            accountBalance = "0.00";
                        Intent intent = new Intent();  //结算数据
                        intent.putExtra("orderId", orderId + "");
                        intent.putExtra("merchantMoney", obj.optString("merchantMoney"));
                        intent.putExtra("accountBalance", accountBalance);
                        intent.putExtra("origin", obj.optString("origin"));
                        intent.putExtra("payId", obj.optString("payId")); //支付ID

                        // A missing discount object becomes an empty one, so every discount and
                        // price below falls back to 0.
                        JSONObject discount = obj.optJSONObject("discount");  //获取节点对象
                        if (discount == null)
                            discount = new JSONObject();

                        //节点对象数据，有可能没值，需要 给个 默认值0
                        String strd1 = discount.optString("wechatPayDiscount", "0");  //微信支付折扣
                        String strd2 = discount.optString("alipayDiscount", "0");    //支付宝支付折扣
                        String strd3 = discount.optString("banlanceDiscount", "0"); //余额支付折扣
                        String strd4 = discount.optString("memberBanlanceDiscount", "0");  //会员余额支付折扣

                        String strp1 = discount.optString("wechatPayPrice", "0");  //微信支付价格
                        String strp2 = discount.optString("alipayPrice", "0");    //支付宝支付价格
                        String strp3 = discount.optString("banlancePrice", "0"); //余额支付价格
                        String strp4 = discount.optString("memberBanlancePrice", "0");  //会员余额支付价格

                        // Each discount and price value must parse as a number; it is then
                        // formatted by ShopCart.getTowDouble before being passed to the payment
                        // screen.
                        String wpd = ShopCart.getTowDouble(Double.parseDouble(strd1));
                        String ad = ShopCart.getTowDouble(Double.parseDouble(strd2));
                        String bd = ShopCart.getTowDouble(Double.parseDouble(strd3));
                        String mbd = ShopCart.getTowDouble(Double.parseDouble(strd4));


                        String wpp = ShopCart.getTowDouble(Double.parseDouble(strp1));
                        String ap = ShopCart.getTowDouble(Double.parseDouble(strp2));
                        String bp = ShopCart.getTowDouble(Double.parseDouble(strp3));
                        String mbp = ShopCart.getTowDouble(Double.parseDouble(strp4));

                        //传过去的折扣数据
                        intent.putExtra("wpd", wpd);
                        intent.putExtra("ad",   ad);
                        intent.putExtra("bd",   bd);
                        intent.putExtra("mbd",  mbd);

                        //传过去的折扣费用
                        intent.putExtra("wpp", wpp);
                        intent.putExtra("ap",   ap);
                        intent.putExtra("bp",   bp);
                        intent.putExtra("mbp",  mbp);

                        // The payment screen gets the order id, balances, origin, payId and the
                        // four discount and price pairs as string extras.
                        intent.setClass(SupplyOrderDetailActivity2.this, SupplyGoPayActivity.class);
                        startActivity(intent);
                    } else {
                        // On failure the server message is shown, and closing the dialog finishes
                        // this activity whichever option is chosen.
                        PublicDialogUitl.showDialog(SupplyOrderDetailActivity2.this, null, resultMsg, null, "确定", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean option) {
                                SupplyOrderDetailActivity2.this.finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Handles only the fixed views registered in initView; other ids fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_back_order_detail:
                finish();
                break;
            case R.id.ll_kd:
                showWlActivity();
                break;
            case R.id.tv_callf:
                // Ignored until an order has loaded, since callPhone reads the supplier phone from
                // detail.
                if (detail == null)
                    return;
                callPhone();
                break;
            case R.id.tv_copy:
                if (detail == null)
                    return;
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies payId, the same value shown on screen as the order number.
                ClipData data = ClipData.newPlainText("Label", detail.getPayId());
                clip.setPrimaryClip(data);
                ToastUtil.show(SupplyOrderDetailActivity2.this, "订单编号已复制");
                break;
            case R.id.tv_cancel_order_detail:    //取消订单
                // Opens the reason popup; the request itself is sent only after the user commits
                // inside it.
                showCancelOrderPop();
                break;
        }
    }

    /**
     * 取消订单弹框
     */
    private void showCancelOrderPop() {
        // The popup view is inflated and wired by handleLogic before the window is built, so its
        // listeners exist when it appears.
        View cancelView = LayoutInflater.from(this).inflate(R.layout.pop_cancel_order_layout, null);
        handleLogic(cancelView);
        // Kept in a field so the popup's own buttons can dismiss it; a new window replaces the
        // field on every open.
        pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(cancelView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .size(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(activity_supply_order_detail, Gravity.CENTER, 0, 0);
    }

    /**
     * Preselects the first reason and keeps msg in step with the radio group, so a commit with no
     * change sends the first reason.
     */
    private void handleLogic(View contentView) {
        RadioGroup rg_cancel = (RadioGroup) contentView.findViewById(R.id.rg_cancel_reason);
        rg_cancel.check(R.id.rb_reason_1);
        msg = "不想买了";
        rg_cancel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids without a case leave msg at its previous value.
                switch (checkedId) {
                    case R.id.rb_reason_1:
                        msg = "不想买了";
                        break;
                    case R.id.rb_reason_2:
                        msg = "选错商品";
                        break;
                    case R.id.rb_reason_3:
                        msg = "收货信息填写错误";
                        break;
                    case R.id.rb_reason_4:
                        msg = "其他";
                        break;
                }
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_cancel_pop:
                        pop.dissmiss();
                        break;
                    // Dismisses the popup and shows the loading dialog before sending; cancelOrder
                    // dismisses it in both callbacks.
                    case R.id.tv_commit_cancel:
                        pop.dissmiss();
                        dialog.show();
                        cancelOrder();
                        break;
                    default:
                        break;
                }
            }
        };

        // Both the close icon and the commit button share one listener that branches on the view
        // id.
        contentView.findViewById(R.id.iv_cancel_pop).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_commit_cancel).setOnClickListener(listener);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Cancels by orderId, sent as id, with the selected reason and the user id; this endpoint
        // reports success as numeric code 0.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", orderId);
        params.put("userId", App.user.getUserId());
        params.put("reason", msg);
        client.otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/cancellationOfMerchantOrders", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单失败");
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    JSONObject data = new JSONObject(o.toString());
                    // getInt throws when code is missing, and the catch below reports that as a
                    // failed cancel.
                    int code = data.getInt("code");
                    if (code == 0) {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, "订单已取消");
                        // Only the bottom bar, status text and image change; detail and btn1–btn3
                        // stay as updateDetailUi set them, and the screen is not reloaded.
                        ll_btn_layout_order_detail.setVisibility(View.GONE);
                        tv_state.setText("订单已取消");
                        top_img.setImageResource(R.drawable.shop_status_close);
                    } else {
                        ToastUtil.show(SupplyOrderDetailActivity2.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplyOrderDetailActivity2.this, "取消订单失败");
                }
            }
        });
    }

}
