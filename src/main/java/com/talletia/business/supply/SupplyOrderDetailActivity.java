/*
 * Shows one supply order: it loads the order from the server, fills the layout with its items,
 * amounts and parties, and picks buttons by the order state string. initView chooses the load path
 * from the launching extras. One path loads by order id; the other loads by a scanned code and
 * then goes straight to a receipt-confirmation prompt. Both paths store the result in detail and
 * call updateDetailUi. The shared detail, orderId and warehouseOrderId fields then drive onClick,
 * which cancels or deletes, opens logistics, pays, dials the supplier, confirms receipt or
 * reorders, depending on the state.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the cancel, commit, pay and logistics views, so all of
 * their actions are dispatched in the single onClick below.
 */
public class SupplyOrderDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Layout handed to the base class; it must contain every id that the generated ViewBinder
     * requires.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_order_detail_new;
    }

    /**
     * Container for the order content; it is hidden at start and again on every load failure, and
     * shown only by updateDetailUi.
     */
    View p_layout;
    LinearLayout items_view;
    TextView items_psf, items_you, items_all_p, spay_p,spay_time;
    TextView wl_time, wl_info;

    /***
     * 订单状态
     * */
    TextView order_state_txt, order_id_txt;
    /***
     * 收货人信息
     * */
    TextView shou_user_name_txt, shou_user_phone_txt,shou_user_address_txt,shou_user_store_txt;
    /***
     * 销售人信息
     * */
    TextView sale_user_name_txt, sale_store_name_txt, sale_user_phone_txt;

    /***
     * 快递信息
     * */
    View courier_layout;
    TextView courier_user_name, courier_user_phone, courier_user_time;

    /***
     * 底部通用按钮
     * */
    TextView btn_commit, btn_cancel;

    /**
     * Shows either the remaining time before an unpaid order lapses or the expired text.
     */
    TextView time_info;/* 超过时间 */
    View time_layout, wl_info_layout;
    TextView errorTxt;

    /**
     * orderId is sent with the detail, logistics, confirm and payment requests. warehouseOrderId
     * holds the scanned code, or the detail's warehouse id, and is sent only with receipt
     * confirmation.
     */
    String orderId, warehouseOrderId;
    BaseClient client;
    Dialog dialog;
    /**
     * Null until a detail request succeeds; onClick ignores every click while it is null.
     */
    SupplyOrderDetail detail;
    Button btn_commit_go;
    // 一天 milliseconds
    private int over_time = 86400000;/* 超过时间 */

    /**
     * Sets up the title bar and starts in an error state, with the content and buttons hidden and
     * the error text shown, then starts the load. The client and loading dialog are created before
     * any request, because every response callback dismisses the dialog.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("订单详情");

        p_layout.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        time_layout.setVisibility(View.GONE);
        errorTxt.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.GONE);

        // btn_commit_go shares the same handler, so what it does is decided by the order state in
        // onClick.
        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_commit_go.setOnClickListener(this);
        wl_info_layout.setOnClickListener(this);

        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "数据加载中");

        // The presence of the default_order extra selects loading by orderId. Any other bundle is
        // treated as a scan result and reads encodeId. Each branch returns after starting its
        // request, so reaching the code after this block means there was no bundle or the branch
        // threw, and the not-found text is shown.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("default_order") != null) {
                // 正常页面跳转过来的 订单
                try {
                    orderId = bundle.getString("orderId");
                    dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
                    dialog.show();
                    errorTxt.setText("");
                    getOrderDetail();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 扫码页面跳转过来的 订单
                try {
                    warehouseOrderId = bundle.getString("encodeId");
                    dialog.show();
                    errorTxt.setText("");
                    get_2_OrderDetail();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        p_layout.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        errorTxt.setVisibility(View.VISIBLE);
        errorTxt.setText("没有该订单数据");
    }
    /**
     * Shows only the first logistics entry's text and time; a null or empty list falls back to the
     * placeholder row.
     */
    void updateWlInfos() {
        if (wlInfos == null || wlInfos.size() < 1) {
            clearWlInfo();
        } else {
            WlInfo wi = wlInfos.get(0);
            wl_info.setText(wi.getContext());
            wl_time.setText(wi.getTime());
        }
    }
    /**
     * Loads the order by the scanned code. On success it copies the detail's orderId into the
     * field, so later confirm and payment calls carry it. It then fills the UI and immediately
     * opens the receipt prompt.
     */
    private void get_2_OrderDetail() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("qrCode", warehouseOrderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getOrderDetailInConfirm", params,
                new Response() {

                    @Override
                    public void onSuccess(Object result) {
                        dialog.dismiss();
                        try {
                            String r = (String) result;
                            JSONObject json = new JSONObject(r);
                            detail = JsonUtil.getObj(json, "obj",
                                    new TypeToken<SupplyOrderDetail>() {
                                    });
                            // A null detail gets the same not-found screen as a parse error or a
                            // network failure.
                            if (detail == null) {
                                ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                                p_layout.setVisibility(View.GONE);
                                btn_commit.setVisibility(View.GONE);
                                errorTxt.setVisibility(View.VISIBLE);
                                errorTxt.setText("没有该订单数据");
                            } else {
                                orderId = detail.getOrderId();
                                updateDetailUi();
                                // okTiDialog is created once and reused by this path, by onClick
                                // and by onActivityResult; each creation site wires the dialog to
                                // ok().
                                if (okTiDialog == null) {
                                    okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity.this,
                                            "确认收货？", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ok();
                                                }
                                            }, "确定");
                                }
                                okTiDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            p_layout.setVisibility(View.GONE);
                            btn_commit.setVisibility(View.GONE);
                            errorTxt.setVisibility(View.VISIBLE);
                            errorTxt.setText("没有该订单数据");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败");
                        dialog.dismiss();
                        p_layout.setVisibility(View.GONE);
                        btn_commit.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                    }
                });
    }

    /**
     * Resets the logistics row to the no-logistics text and hides the time view; any exception
     * thrown here is ignored.
     */
    private void clearWlInfo() {
        try {
            wl_info.setText("暂无物流信息");
            wl_time.setText("");
            wl_time.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Filled by getWlInfo and put into the intent for the logistics screen; it stays null until a
     * logistics response parses.
     */
    ArrayList<WlInfo> wlInfos;
    String wlPhone, wlName, wlNum;

    /**
     * Requests logistics for orderId. A nonzero code, a network failure or any exception while
     * parsing resets the row through clearWlInfo.
     */
    private void getWlInfo() {

        NetRequestParams params = new NetRequestParams();
        params.put("orderId", orderId);

        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData",
                params, new Response() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            String r = (String) result;
                            JSONObject json = new JSONObject(r);
                            int code = json.optInt("code");
                            if (code != 0) {
                                clearWlInfo();
                                return;
                            }
                            // The payload sits under response.body. If either level is missing,
                            // optJSONObject returns null, the next call throws, and the catch
                            // clears the row.
                            json = json.optJSONObject("response");
                            json = json.optJSONObject("body");

                            Gson g = new Gson();
                            wlInfos = g.fromJson(json.optString("data"),
                                    new TypeToken<List<WlInfo>>() {
                                    }.getType());
                            // tel, expTextName and mailNo are read with getString, which throws
                            // when a key is absent. In that case updateWlInfos is skipped and the
                            // row is cleared, even though wlInfos was already assigned just above.
                            wlPhone = json.getString("tel");
                            wlName = json.getString("expTextName");
                            wlNum = json.getString("mailNo");
                            updateWlInfos();
                        } catch (Exception e) {
                            e.printStackTrace();
                            clearWlInfo();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        clearWlInfo();
                    }
                });
    }

    /**
     * Loads the order by orderId, sending the logged-in user's supply user type with it; this path
     * does not open the receipt prompt.
     */
    private void getOrderDetail() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("supplyUserType", App.user.getSupplyUserType());
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId", params, new Response() {

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();

                Log.e("cqjf", "getSupplyOrderDetailByOrderId result=" + result);

                try {
                    String r = (String) result;

                    JSONObject json = new JSONObject(r);
                    // Any JSONException from the body leads to the same toast and not-found screen
                    // as a null detail.
                    detail = JsonUtil.getObj(json, "obj",
                            new TypeToken<SupplyOrderDetail>() {
                            });

                    if (detail == null) {
                        ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                        p_layout.setVisibility(View.GONE);
                        btn_commit.setVisibility(View.GONE);
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText("没有该订单数据");
                    } else {
                        updateDetailUi();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                    p_layout.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorTxt.setText("没有该订单数据");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(SupplyOrderDetailActivity.this, "获取订单详情失败!");
                dialog.dismiss();
                p_layout.setVisibility(View.GONE);
                btn_commit.setVisibility(View.GONE);
                errorTxt.setVisibility(View.VISIBLE);
                errorTxt.setText("没有该订单数据");
            }
        });
    }

    /**
     * Writes detail into the layout in order: first the collapsed item list, then both parties,
     * then the text, buttons and logistics for the state, and last the fee, discount and total
     * lines. Each of the five known states either clears or fetches logistics; an unknown state
     * leaves the status and buttons as they were.
     */
    private void updateDetailUi() {
        refreshItemViews(detail, false);
        order_id_txt.setText("订单编号：" + detail.getPayId());

        shou_user_name_txt.setText(detail.getReceiverName());
        shou_user_phone_txt.setText(detail.getReceiverMobile());
        // The address is shown on two lines: the area part, then the detailed address.
        shou_user_address_txt.setText(detail.getReceiverAddress() + "\n"+detail.getReceiverDetailAddress());
        shou_user_store_txt.setText(detail.getMerchantName());
        sale_user_name_txt.setText(detail.getSupplyUserName());
        sale_store_name_txt.setText(detail.getSupplyMerchantName());
        sale_user_phone_txt.setText(detail.getWarehousePhone());

        p_layout.setVisibility(View.VISIBLE);
        errorTxt.setVisibility(View.GONE);
        // Hidden first so that only the unpay branch shows the remaining-time row.
        time_layout.setVisibility(View.GONE);// 剩余时间
        // Shows the paid-amount label; the unpay branch overwrites it with the amount-due label
        // for the same value.
        spay_p.setText("实付款：¥" + detail.getActualCost());
        String os = detail.getOrderState();
        // 未付款
        if ("unpay".equals(os)) {
            order_state_txt.setText("订单状态：未付款");

            btn_commit.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("取消订单");

            time_layout.setVisibility(View.VISIBLE);
            spay_p.setText("需付款：¥" + detail.getActualCost());
            // When no epoch creation time is set, the text time is parsed as yyyy-MM-dd HH:mm and
            // cached on detail, so later refreshes skip the parse. If parsing fails, the value
            // stays 0, so the elapsed time is measured from the epoch and the order shows as
            // expired.
            if (detail.getCreateTimeLong() == 0) {
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(detail
                            .getCreateTime()));
                    detail.setCreateTimeLong(c.getTimeInMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 毫秒
            long t_all = System.currentTimeMillis() - detail.getCreateTimeLong();
            // Orders at least one day old show the expired text, and the pay button turns grey and
            // loses its listener, so it can no longer start goPay.
            if (t_all >= over_time) {
                time_info.setText("已失效");

                btn_commit_go.setBackgroundResource(R.drawable.btn_gray);
                btn_commit_go.setOnClickListener(null);
            } else {
                // The remaining milliseconds are cut to whole minutes and split into hours and
                // minutes. For example, an order created 20h30m ago leaves 12,600,000 ms, which is
                // 210 minutes, giving hour 3 and minute 30. With exactly 2h left, minute is 0 and
                // only the hours show; under an hour, only the minutes show.
                t_all = over_time - t_all;
                long minutes = t_all / 1000 / 60;

                int hour = (int) (minutes / 60);
                int minute = (int) minutes - (hour * 60);
                if (hour > 0 && minute > 0) {
                    time_info.setText("剩" + hour + "小时" + minute + "分订单失效");
                } else if (hour > 0 && minute <= 0) {
                    time_info.setText("剩" + hour + "小时订单失效");
                } else
                    time_info.setText("剩" + minute + "分订单失效");
            }

            clearWlInfo();
        } else if ("pay".equals(os)) {
            order_state_txt.setText("订单状态：待发货");

            btn_commit.setText("联系厂家");
            btn_commit.setVisibility(View.VISIBLE);
            clearWlInfo();
        } else if ("delivery".equals(os)) {
            order_state_txt.setText("订单状态：待收货");

            btn_commit.setText("确认收货");
            btn_commit.setVisibility(View.VISIBLE);

            getWlInfo();

        } else if ("confirm".equals(os)) {
            order_state_txt.setText("订单状态：已完成");

            btn_commit.setVisibility(View.VISIBLE);
            btn_commit.setText("再次购买");

            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("删除订单");

            getWlInfo();
        } else if ("cancel".equals(os)) {
            order_state_txt.setText("订单状态：已取消");

            btn_commit.setVisibility(View.VISIBLE);
            btn_commit.setText("再次购买");

            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText("删除订单");

            clearWlInfo();
        }

        // 物流费用
        items_psf.setText("¥ " + detail.getDeliveryFee());
        // The fee, origin and actual cost are strings parsed as doubles. The discount is origin
        // minus actual cost, and the total is origin minus the delivery fee, both formatted by
        // ShopCart.getTowDouble. For example, origin 110, actual 100 and fee 10 give a discount of
        // 10 and a total of 100.
        double fy = Double.parseDouble(detail.getDeliveryFee());
        // 优惠部分
        double bfy = Double.parseDouble(detail.getOrigin());
        String you = ShopCart.getTowDouble(bfy - Double.parseDouble(detail.getActualCost()));
        items_you.setText("¥ " + you);

        // 总价
        items_all_p.setText("¥:" + ShopCart.getTowDouble(bfy - fy));
        // 时间
        spay_time.setText(detail.getCreateTime());
    }

    /**
     * Rebuilds the item list from scratch. Collapsed mode shows at most
     * SupplyActivity.updown_count items; expanded mode shows all of them. Each item adds two rows.
     * A toggle row follows: a down arrow while items are hidden, an up arrow when expanded past
     * the limit, and nothing otherwise. For example, with a limit of 3 and 5 items, collapsed mode
     * shows 3 with a down arrow, and expanding shows 5 with an up arrow.
     */
    void refreshItemViews(SupplyOrderDetail detail, boolean g_more) {
        // Clearing first is what lets the arrow toggles call this method again without duplicating
        // rows.
        items_view.removeAllViews();
        List<OrderDetail> items = detail.getOrderDetail();

        int count = 0;
        if (g_more) {
            count = items.size();
        } else {
            if (items == null) {
                count = 0;
            } else if (items.size() > SupplyActivity.updown_count) {
                count = SupplyActivity.updown_count;
            } else {
                count = items.size();
            }
        }
        // 商品列表
        for (int i = 0; i < count; i++) {
            OrderDetail v = items.get(i);
            String p = v.getPrice();
            // The name row gets 10 px of top padding to separate items, while the info row gets
            // none.
            refreshItemViewTxt(v.getNewName(), v.getGoodsNum() + v.getGoodsUnit(), p, 10);
            refreshItemViewInfoTxt(v.getArriveCount(), v.getDeliverCount(), v.getOutOFStock(), 0, v.getGoodsUnit());
        }
        if (items != null && items.size() > count) {
            // 下拉
            refreshG_down();
        } else if (count > SupplyActivity.updown_count) {
            // 上拉箭头
            refreshG_up();
        }else{
            Log.e("cqjf", "items.size()=" + (items == null ? 0 : items.size()) + ", count=" +
                    count + ", updown_count=" + SupplyActivity.updown_count);
        }

        // 强制更新
        items_view.requestLayout();
    }

    /***
     * 下拉按钮
     * */
    private void refreshG_down() {
        // Tapping re-renders from the detail field in expanded mode; the new list ends with the up
        // arrow in place of this row.
        View v = View.inflate(this, R.layout.widget_g, null);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                refreshItemViews(detail, true);
            }
        });
        ViewGroup vg = (ViewGroup) v;
        ImageView imgv = (ImageView) vg.findViewById(R.id.widget_g_img);
        imgv.setImageResource(R.drawable.nav_down_icon2);
        items_view.addView(v);
    }

    /***
     * 上拉按钮
     * */
    private void refreshG_up() {
        View v = View.inflate(this, R.layout.widget_g, null);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                refreshItemViews(detail, false);
            }
        });
        ViewGroup vg = (ViewGroup) v;
        ImageView imgv = (ImageView) vg.findViewById(R.id.widget_g_img);
        imgv.setImageResource(R.drawable.nav_up_icon);
        items_view.addView(v);
    }

    /**
     * A null text hides its cell with INVISIBLE rather than GONE, so the cell keeps its space in
     * the row.
     */
    private void refreshItemViewTxt(String t1, String t2, String t3, int top_p) {
        View v = View.inflate(this, R.layout.activity_supply_order_item, null);
        if (top_p != 0) {
            v.setPadding(0, top_p, 0, 0);
        }
        TextView tv = null;
        tv = (TextView) v.findViewById(R.id.item_t1);
        if (t1 != null)
            tv.setText(t1);
        else
            tv.setVisibility(View.INVISIBLE);

        tv = (TextView) v.findViewById(R.id.item_t2);
        if (t2 != null)
            tv.setText(t2);
        else
            tv.setVisibility(View.INVISIBLE);
        tv = (TextView) v.findViewById(R.id.item_t3);
        if (t3 != null)
            tv.setText(t3);
        else
            tv.setVisibility(View.INVISIBLE);
        items_view.addView(v);
    }

    /**
     * Shows received and in-transit amounts with the unit. The outstanding amount shows in red
     * when kc is above zero; otherwise the fully-received text shows in blue.
     */
    private void refreshItemViewInfoTxt(int count, int ps, int kc, int top_p, String unit) {
        View v = View.inflate(this, R.layout.activity_supply_order_item2, null);
        if (top_p != 0) {
            v.setPadding(0, top_p, 0, 0);
        }
        TextView tv = null;
        tv = (TextView) v.findViewById(R.id.item_t1);
        tv.setText("已收货:" + count + unit);

        // 配送中
        tv = (TextView) v.findViewById(R.id.item_t2);
        tv.setText("配送中:" + ps + unit);

        // 未收货数量,收完则显示已收完
        tv = (TextView) v.findViewById(R.id.item_t3);
        if (kc > 0) {
            tv.setText("未收货:" + kc + unit);
            tv.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv.setText("已收完");
            tv.setTextColor(getResources().getColor(R.color.blue));
        }
        items_view.addView(v);
    }

    /**
     * Ignores clicks until detail has loaded. The cancel button and the logistics row are handled
     * first and return. Any other source, btn_commit or btn_commit_go, acts on the order state.
     */
    @Override
    public void onClick(View arg0) {
        /***
         * 1.订单详情内有背景，订单状态，为【待付款】时，需要显示【立即支付】及【取消订单】2个按钮。 2.订单状态，为【待收货】时，需要显示【确认收货】按钮。
         * 3.交易状态，为【已完成】及【已取消】时，都是2个按钮【再次购买】【删除订单】
         * */
        // 订单状态
        if (detail == null) {
            return;
        }
        String os = detail.getOrderState();

        if (arg0.getId() == R.id.btn_cancel) {
            // The cancel button's action depends on the state: unpay cancels with cancel(false),
            // confirm or cancel deletes with cancel(true), and other states do nothing. Each
            // action needs a confirming dialog first.
            if ("unpay".equals(os)) {
                // 取消订单
                DialogUtil.createTiDialog(this, "确认取消订单？", new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        cancel(false);
                    }
                }, "确定").show();

            } else if ("confirm".equals(os) || "cancel".equals(os)) {
                // 删除订单
                DialogUtil.createTiDialog(this, "确认删除订单？", new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        cancel(true);
                    }
                }, "确定").show();
            }
            return;
        } else if (arg0.getId() == R.id.wl_info_layout) {
            // The logistics row does nothing for unpaid orders or when no logistics entries have
            // loaded.
            if ("unpay".equals(os))
                return;
            if (wlInfos != null && wlInfos.size() > 0) {
                Intent it = new Intent();
                it.putExtra("wlinfos", wlInfos);
                it.putExtra("wlphone", wlPhone);
                it.putExtra("wlname", wlName);
                it.putExtra("wlnum", wlNum);
                it.setClass(this, SupplyWuliuActivity.class);
                startActivity(it);
            }
            return;
        }

        // The state decides the commit action: pay now, call the supplier, confirm receipt, or buy
        // again.
        if ("unpay".equals(os)) {
            // 立即支付
            goPay(orderId);
        } else if ("pay".equals(os)) {
            // 联系厂家
            if (tiDialog == null)
                tiDialog = DialogUtil.createTiDialog(this,
                        "确认联系供货方，拨打\n" + detail.getWarehousePhone() + "  ?",
                        new OnClickListener() {

                            // tiDialog is built once, so its message keeps the warehouse phone
                            // from the first time it was shown.
                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                        + detail.getWarehousePhone()));
                                startActivity(intent);
                            }
                        }, "确定");
            tiDialog.show();
        } else if ("delivery".equals(os)) {
            // 确认收货
            if (warehouseOrderId == null || warehouseOrderId.length() < 1)
                this.warehouseOrderId = detail.getWarehouseOrderId();

            // Before the prompt opens, warehouseOrderId falls back to the detail's value when no
            // scan supplied one, so ok() can send it.
            if (okTiDialog == null) {
                okTiDialog = DialogUtil.createTiDialog(this, "确认收货？",
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                ok();
                            }
                        }, "确定");
            }
            okTiDialog.show();
        } else if ("confirm".equals(os) || "cancel".equals(os)) {
            // 再次购买
            try {
                // Reorders from the detail's warehouse order id; any exception is only printed.
                new AgainBuy(this, detail.getWarehouseOrderId()).run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only result code 100 is handled: it takes encodeId from the returned data as the warehouse
     * order id and opens the receipt prompt. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            warehouseOrderId = data.getStringExtra("encodeId");
            if (okTiDialog == null) {
                okTiDialog = DialogUtil.createTiDialog(this, "确认收货？",
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                ok();
                            }
                        }, "确定");
            }
            okTiDialog.show();
        }
    }

    /**
     * Receipt-confirmation prompt, created lazily by whichever path needs it first.
     */
    Dialog okTiDialog;

    Dialog tiDialog = null;

    /***
     * 0取消订单,1删除订单
     * */
    private void cancel(final boolean del) {
        // cancelType 1 deletes and 0 cancels, sent against the detail's warehouse order id. The
        // activity finishes only when the response's success field is the string true. Otherwise
        // the server msg or a generic error toast shows and the screen stays open.
        NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", detail.getWarehouseOrderId());
        params.put("cancelType", del ? "1" : "0");

        client.otherHttpRequest("http://203.0.113.10:8606/supplychainOrderController/cancelOrder.do",
                params, new Response() {

                    @Override
                    public void onSuccess(Object result) {
                        Log.e("99", (String) result);
                        try {
                            JSONObject json = new JSONObject((String) result);
                            if (!"true".equals(json.optString("success"))) {
                                ToastUtil.show(SupplyOrderDetailActivity.this, json.optString("msg", "未知错误"), true);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(SupplyOrderDetailActivity.this, "未知错误", true);
                            return;
                        }
                        if (del) {
                            ToastUtil.show(SupplyOrderDetailActivity.this, "删除订单 成功");
                        } else {
                            ToastUtil.show(SupplyOrderDetailActivity.this, "取消订单 成功");
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.show(SupplyOrderDetailActivity.this, "未知错误", true);
                    }
                });
    }

    /**
     * Confirms receipt with orderId when it is set and the user's supply type. When
     * warehouseOrderId has more than one character, it also sends the part after its first slash;
     * for example, a/b/c is sent as b/c. A success response shows the server msg, flags the order
     * list for refresh and finishes, even when the body fails to parse.
     */
    private void ok() {
        NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        if (orderId != null)
            params.put("orderId", orderId);
        params.put("supplyUserType", App.user.getSupplyUserType());
        // 扫码2参数
        if (warehouseOrderId != null && warehouseOrderId.length() > 1) {
            if (warehouseOrderId.indexOf("/") != -1) {
                warehouseOrderId = warehouseOrderId.substring(warehouseOrderId.indexOf("/") + 1,
                        warehouseOrderId.length());
            }
            params.put("warehouseOrderId", warehouseOrderId);
        }

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject((String) result);
                    String msg = json.optString("msg");
                    ToastUtil.show(SupplyOrderDetailActivity.this, msg, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 刷新
                SupplyOrderListActivity.refresh_list = true;
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SupplyOrderDetailActivity.this, "确认收货失败", true);

            }
        });
    }

    /***
     * 转到立即支付界面
     * */
    public void goPay(final String orderId) {
        // Shows the loading dialog and requests payment data for the order. On success it forwards
        // the amounts and eight per-channel discount and price values to SupplyGoPayActivity.
        dialog.show();
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SupplyOrderDetailActivity.this, "服务端异常", true);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", "result --> " + result);
                    JSONObject json = new JSONObject((String) result);

                    String success = json.optString("success");
                    String msg = json.optString("msg");
                    if ("true".equals(success)) {
                        json = json.optJSONObject("obj");

                        String mm = json.optString("accountBalance");
                        // An empty account balance is passed on as 0.00.
                        if (mm == null || mm.length() < 1)
                            mm = "0.00";
                        Intent it = new Intent();
                        it.putExtra("orderId", orderId + "");
                        it.putExtra("merchantMoney", json.optString("merchantMoney"));
                        it.putExtra("accountBalance", mm);
                        it.putExtra("origin", json.optString("origin"));
                        // 交易单号
                        it.putExtra("payId", json.optString("payId"));

                        // A missing discount object is replaced by an empty one, so every discount
                        // and price defaults to "0" before formatting to two decimals.
                        JSONObject discount = json.optJSONObject("discount");
                        if (discount == null)
                            discount = new JSONObject();
                        String wpd = discount.optString("wechatPayDiscount", "0");
                        wpd = ShopCart.getTowDouble(Double.parseDouble(wpd));
                        String ad = discount.optString("alipayDiscount", "0");
                        ad = ShopCart.getTowDouble(Double.parseDouble(ad));
                        String bd = discount.optString("banlanceDiscount", "0");
                        bd = ShopCart.getTowDouble(Double.parseDouble(bd));
                        String mbd = discount.optString("memberBanlanceDiscount", "0");
                        mbd = ShopCart.getTowDouble(Double.parseDouble(mbd));

                        String wpp = discount.optString("wechatPayPrice", "0");
                        wpp = ShopCart.getTowDouble(Double.parseDouble(wpp));
                        String ap = discount.optString("alipayPrice", "0");
                        ap = ShopCart.getTowDouble(Double.parseDouble(ap));
                        String bp = discount.optString("banlancePrice", "0");
                        bp = ShopCart.getTowDouble(Double.parseDouble(bp));
                        String mbp = discount.optString("memberBanlancePrice", "0");
                        mbp = ShopCart.getTowDouble(Double.parseDouble(mbp));

                        it.putExtra("wpd", wpd);
                        it.putExtra("ad", ad);
                        it.putExtra("bd", bd);
                        it.putExtra("mbd", mbd);
                        it.putExtra("wpp", wpp);
                        it.putExtra("ap", ap);
                        it.putExtra("bp", bp);
                        it.putExtra("mbp", mbp);
                        it.setClass(SupplyOrderDetailActivity.this, SupplyGoPayActivity.class);
                        startActivity(it);
                    } else {
                        // When success is not the string true, the server msg is shown in a
                        // dialog, and the activity finishes whichever way the dialog reports back.
                        PublicDialogUitl.showDialog(SupplyOrderDetailActivity.this, null, msg, null, "确定",
                                new PublicDialogUitl.PublicDialogListener() {

                                    @Override
                                    public void DialogOption(boolean type) {
                                        finish();
                                    }
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
