/*
 * Shows the lines of one outbound shipment order and lets the user ship items from it, either by
 * scanning a barcode or by entering a quantity by hand. The order id comes from the launching
 * intent, and LoadData fills a shared list in pages of 10 that the adapter displays; onResume
 * reloads page 1 and starts listening for scanner broadcasts, and onPause stops listening. A scan
 * calls getLoadData, which stores the matched item's id, price, sum and pos_fsum in fields and
 * opens SearchWarehouseAreaActivity. The adapter's manual callback fills the same fields before
 * alert_edit reads them to cap the quantity sent by outWarehouse. A row's direct-complete action
 * asks for confirmation, then calls submitTo and refreshes the list.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.OutMerchantWarehouseOrderDetailsAdapter1;
import com.bh.biz.base.Body;
import com.bh.biz.bean.OutWarehouseOrderDetail;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CircleDialogUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.bh.biz.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 出库扫描详情-系统化
 */
public class OutMerchantWarehouseOrderDetails1Activity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener,
        OutMerchantWarehouseOrderDetailsAdapter1.onClickMonitor {

    /**
     * Tag for the Log calls made when a page loads, a barcode lookup succeeds and the outbound
     * request answers.
     */
    private String TAG = "OutMerchantWarehouseOrderDetailsActivity";

    private ScrollerListView order_details_lv;//首页的listview

    private OutMerchantWarehouseOrderDetailsAdapter1 adapter;

    private LinearLayout ll_wify_error;//网络不好时候点击重新请求的view

    /**
     * Page counter: onRefresh sets it to 1 and onLoadMore increments it before each request.
     * LoadData treats page 1 as "replace the list" and any later page as "append".
     */
    private int curpage;//当前页

    /**
     * Quantity parsed from the manual-entry dialog; it is checked against sum minus pos_fsum
     * before it is passed to outWarehouse.
     */
    private int snum; //输入的数量

    /**
     * Backing list shared with the adapter. LoadData clears and adds to this same instance and
     * then notifies the adapter, so it must not be replaced with a new list.
     */
    private List<OutWarehouseOrderDetail> orderDetailsRecodeList;

    private LinearLayout ll_merchant_empty_not;//没有数据

    private LinearLayout line_head;//头部
    private LinearLayout line_footer;//尾部

    /**
     * Confirmation dialog built for outWarehouse responses. The click listeners dismiss it through
     * this field, so it is reassigned on each response. alert_edit uses its own local dialog with
     * the same name.
     */
    private Dialog dialog;
    /**
     * Progress dialog created once in onCreate; submitTo shows it and dismisses it on both success
     * and failure.
     */
    private Dialog loadDialog;

    private String shipmentId;

    /**
     * Item fields start empty. getLoadData fills them from the first barcode match, and the
     * adapter's manual callback overwrites all except item_id. alert_edit reads sum and pos_fsum,
     * and outWarehouse sends item_id and price.
     */
    private String item_id = "";
    private String pos_id = "";
    private String price = "";
    private String goods_barcode = "";
    private String sum = "";
    private String pos_fsum = "";

    //输入的条码数据
    final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Extra key that holds the scanned text in broadcasts carrying the scanner action declared
     * above.
     */
    final String DATA = "data";

    /**
     * One receiver instance is reused. onResume registers it and onPause unregisters it, so scans
     * are handled only while this screen is in the foreground.
     */
    private OutMerchantWarehouseOrderDetailReceiver mainReceiver = new OutMerchantWarehouseOrderDetailReceiver();

    // 接收广播
    private class OutMerchantWarehouseOrderDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The scanned text is looked up within the current shipment. Null or empty scans are
            // ignored.
            String sanResult = intent.getStringExtra(DATA);
            Log.e("OutMerchantReceiver", sanResult);
            if (sanResult != null && !sanResult.isEmpty()) {
                getLoadData(shipmentId, sanResult);
            }
        }
    }

    private LinearLayout ll_again_print;
    private LinearLayout ll_again_print_aa;
    private LinearLayout empty_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_order_details);

        // Created before initView so that it exists before any adapter action can call submitTo.
        loadDialog = DialogUtil.toastDialog(this, "正在提交...");

        // Order id used as the title, when present, and as orderId in both the page request and
        // the barcode lookup.
        shipmentId = getIntent().getStringExtra("shipmentId");
        initView();

    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        setLeftBtn("返回");
        setCenterBtn("订单详情");
        //设置标题
        setTitle(shipmentId != null && !shipmentId.isEmpty() ? shipmentId : "订单详情");

        order_details_lv = (ScrollerListView) findViewById(R.id.order_details_lv);

        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);

        empty_view = (LinearLayout) findViewById(R.id.ll_merchant_empty_not);//没有数据的view
        ll_wify_error = (LinearLayout) findViewById(R.id.ll_wify_error);
        ll_again_print = (LinearLayout) findViewById(R.id.ll_again_print);

        ll_again_print_aa = (LinearLayout) findViewById(R.id.ll_again_print_aa);
        // The reprint container stays hidden on this screen. Only ll_again_print receives a click
        // listener.
        ll_again_print_aa.setVisibility(View.GONE);

        // The list must exist before the adapter is built, because the adapter and LoadData share
        // it.
        orderDetailsRecodeList = new ArrayList<>();

        adapter = new OutMerchantWarehouseOrderDetailsAdapter1(this, orderDetailsRecodeList);
        adapter.setOnClickMonitor(this);
        order_details_lv.setAdapter(adapter);
        order_details_lv.setOnItemClickListener(this);
        // Enables pull-to-load. The listener set next routes pull-down to onRefresh and pull-up to
        // onLoadMore.
        order_details_lv.setPullLoadEnable(true);
        order_details_lv.setXListViewListener(this);
        //重新打印按钮
        ll_again_print.setOnClickListener(this);
        initAdaperClick();

    }

    /**
     * Copies the tapped row's values into the activity fields before alert_edit runs, because the
     * dialog computes its limit from sum and pos_fsum.
     */
    private void initAdaperClick() {
        adapter.setOnManualClick(new OutMerchantWarehouseOrderDetailsAdapter1.onManualClick() {
            @Override
            public void onManualInfo(String pos_id, String price, String goods_barcode, String sum, String pos_fsum) {
                OutMerchantWarehouseOrderDetails1Activity.this.pos_id = pos_id;
                OutMerchantWarehouseOrderDetails1Activity.this.price = price;
                OutMerchantWarehouseOrderDetails1Activity.this.goods_barcode = goods_barcode;
                OutMerchantWarehouseOrderDetails1Activity.this.sum = sum;
                OutMerchantWarehouseOrderDetails1Activity.this.pos_fsum = pos_fsum;
                alert_edit();
            }
        });
    }

    /**
     * 加载数据
     */
    private void LoadData(final int curpage, int pagesize) {
        // Requests one page of order lines. The page and row count go as strings; callers always
        // pass 10 as the page size.
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("orderId", shipmentId);
        nrp.put("page", curpage + "");
        nrp.put("row", pagesize + "");
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrderDetail", nrp, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    //得到错误代码
                    String rtNum = JsonUtil.getCode(o.toString());
                    // A code of "0" means success. Any other code, and any JSON parse error, shows
                    // the network-error view and stops both list spinners.
                    if ("0".equals(rtNum)) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法" + "onSuccess" + o);
                        //得到response后面的所有参数数据
                        String rtResponse = JsonUtil.getRootValueByAction(o.toString(), "response").toString();
                        String rtBodyJsons = JsonUtil.getRootValueByAction(rtResponse, "body").toString();
                        // The body is compared as text, so only an empty JSON array counts as "no
                        // rows"; anything else is parsed into order details.
                        if (!rtBodyJsons.equals("[]")) {
                            List<OutWarehouseOrderDetail> orderDetails = JsonUtil.getRootBodyList(rtResponse.toString(), new TypeToken<List<OutWarehouseOrderDetail>>() {
                            });
                            if (orderDetails != null) {
                                empty_view.setVisibility(View.GONE);
                                // Clearing on page 1 makes a refresh replace the rows, while later
                                // pages append to the rows already loaded.
                                if (curpage == 1) {
                                    orderDetailsRecodeList.clear();
                                }
                                orderDetailsRecodeList.addAll(orderDetails);
                                adapter.notifyDataSetChanged();
                                // A page with fewer rows than the page size of 10 is treated as
                                // the last page. For example, a page returning 4 rows hides the
                                // load-more footer, while a page returning 10 rows shows it so
                                // more can be pulled.
                                if (orderDetails.size() < 10) {
                                    order_details_lv.hideFoort();
                                    //隐藏第一行和最底部
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    order_details_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // An empty body on page 1, or when nothing has been loaded yet, shows
                            // the empty view. On page 1 stale rows are also cleared, so a refresh
                            // after every line has shipped leaves an empty list.
                            if (curpage == 1 || orderDetailsRecodeList.isEmpty()){
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                order_details_lv.hideFoort();
                                orderDetailsRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                //隐藏第一行和最底部
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                order_details_lv.hideFoort();
                                //隐藏第一行和最底部
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both stops run on every outcome so the list's refresh or load-more
                        // indicator always ends.
                        order_details_lv.stopRefresh(); //停止刷新
                        order_details_lv.stopLoadMore(); //停止加载
                    } else {
                        ll_wify_error.setVisibility(View.VISIBLE);
                        order_details_lv.stopRefresh(); //停止刷新
                        order_details_lv.stopLoadMore(); //停止加载
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_wify_error.setVisibility(View.VISIBLE);
                    order_details_lv.stopRefresh(); //停止刷新
                    order_details_lv.stopLoadMore(); //停止加载
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ll_wify_error.setVisibility(View.VISIBLE);
                order_details_lv.stopRefresh(); //停止刷新
                order_details_lv.stopLoadMore(); //停止加载
            }
        });

    }


    /**
     * 返回结果的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only an OK result is checked. A false "barcode" extra means the scanned goods did not
        // match, and a toast says so.
        if (resultCode == RESULT_OK) {
            if (!Boolean.valueOf(data.getExtras().getBoolean("barcode"))) {
                ToastUtil.getInstance()._short(this, "商品与实际不符");
            }
        }
    }

    /**
     * Builds the manual quantity dialog. The shown maximum is sum minus pos_fsum; for example, sum
     * "10" and pos_fsum "4" give 6. Both fields must hold integer text, or parseInt throws here.
     */
    public void alert_edit() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        final View v1 = View.inflate(this, R.layout.dialog_inputnum, null);
        final EditText editTextInput = (EditText) v1
                .findViewById(R.id.editTextInput);
        // The phone input type brings up a numeric keypad.
        editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView textView1 = (TextView) v1.findViewById(R.id.textView1);
        TextView txtYes = (TextView) v1.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) v1.findViewById(R.id.txt_no);
        textView1.setText("请输入出库数量，最大数量为：" + (Integer.parseInt(sum) - Integer.parseInt(pos_fsum)));
        //对话框的取消按钮
        txtNo.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width; for example, a 1080-pixel-wide screen gives 972
        // pixels.
        dialog.setContentView(v1, new ViewGroup.LayoutParams(
                dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNm = editTextInput.getText().toString().trim();
                // Empty input shows a toast and leaves the dialog open. Non-empty input closes the
                // dialog first, so both a rejected value and a parse error end with the dialog
                // dismissed and a toast shown.
                if (!inputNm.isEmpty()) {
                    dialog.dismiss();
                    try {
                        snum = Integer.parseInt(inputNm);
                        // Rejects values above the remaining amount. With a limit of 6, input 7
                        // shows the toast and input 6 calls outWarehouse(6). Non-numeric text
                        // falls into the catch below.
                        if (snum > Integer.parseInt(sum) - Integer.parseInt(pos_fsum)) {
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "检查输入的合法的数量");
                        } else {
                            outWarehouse(snum);
                        }
                    } catch (Exception e) {
                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "检查输入的合法的数量");
                    }
                } else {
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "请输入出库数量");
                }
            }
        });
        // This listener replaces the one set earlier to the activity, so the cancel button
        // dismisses the dialog instead of reaching the empty onClick(View).
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 出库操作
     *
     * @param number 出库数量
     * @return
     */
    public boolean outWarehouse(int number) {
        // Sends the outbound request for the current item_id and price. The call is asynchronous,
        // so the returned true only means the request was issued; the result arrives in the
        // callbacks.
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("manager_id", App.user.getStoreUserId());
        nrp.put("item_id", item_id);
        // String concatenation: "".trim() is evaluated first and yields an empty string, so this
        // sends the number's decimal text.
        nrp.put("number", number + "".trim());
        nrp.put("price", price);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/outOfWarehouse",
                nrp, new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e(TAG, "onSuccessString" + o);
                        String rtStatus;
                        try {
                            // The root "msg" value is read as a status code string and switched
                            // on.
                            rtStatus = JsonUtil.getRootValueByAction(o.toString(), "msg").toString();
                            switch (rtStatus) {
                                // Codes 6 and 5 share a case and are then split. Code 6 means the
                                // whole order is shipped, and confirming its dialog closes this
                                // activity. Code 5 means part of the order remains, so the list is
                                // refreshed and a dialog that only dismisses is shown.
                                case "6"://全部出库
                                case "5":
                                    if (rtStatus.equals("6")) {
                                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "");
                                        dialog = DialogUtil.sysMessageConfirm(OutMerchantWarehouseOrderDetails1Activity.this, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                        TextView txt = (TextView) dialog.findViewById(R.id.txt_message_dialog_content);
                                        txt.setText("出货单处理完");
                                        dialog.show();
                                    } else {
                                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "出库成功，该出货单还没发完");
                                        // The refresh is started before the dialog appears so the
                                        // rows show the updated shipped amounts behind it.
                                        onRefresh();
                                        dialog = DialogUtil.sysMessageConfirm(OutMerchantWarehouseOrderDetails1Activity.this, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        TextView txt = (TextView) dialog.findViewById(R.id.txt_message_dialog_content);
                                        txt.setText("出库成功，该出货单还没发完!请继续扫码出库");
                                        dialog.show();
                                    }
                                    break;
                                // Codes 0, 2, 3 and 4 each show their own toast. Any other code
                                // produces no feedback.
                                case "0":
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "出库失败");
                                    break;
                                case "2":
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "出库数量太大");
                                    break;
                                case "3":
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "出库数量太小");
                                    break;
                                case "4":
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "该货架商品已发够");
                                    break;
                            }
                        } catch (JSONException e) {
                            // If "msg" cannot be read, the raw response text is shown as a toast.
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, o.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "数据异常");
                    }
                });
        return true;
    }


    /**
     * 注册扫码广播
     */
    private void registerReceiver() {
        // Listens only for the scanner's barcode action, which is read in the receiver above.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(mainReceiver, filter);
    }


    /**
     * 直接完成确认
     */
    @Override
    public void onClick(final OutWarehouseOrderDetail object, final int position) {
        // The direct-complete action first asks for confirmation. submitTo runs only from the
        // dialog's confirm callback.
        CircleDialogUtil.newInstance().createHintDialog(this, "提示", "该操作一旦执行,本商品将处于出库完毕状态,您将无法再操作商家出库!" +
                "请慎重操作!", v -> submitTo(object, position), getSupportFragmentManager());
    }

    /**
     * Asks the server to mark this item as fully shipped. A status code of "1" reloads page 1; any
     * other code shows the server's message. The progress dialog is dismissed on both paths.
     */
    private void submitTo(OutWarehouseOrderDetail object, final int position) {
        loadDialog.show();
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("itemId", object.getItem_id());
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/directEndMerchantOutOfWarehouse", nrp, new Response() {
            @Override
            public void onSuccess(Object o) {
                loadDialog.dismiss();
                // Parses the whole response into a generic ResponseMessage so that statusCode and
                // statusMessage can be read.
                ResponseMessage<Body<Object>> responseMessage = JsonUtils.deserialize(o.toString(), new TypeToken<ResponseMessage<Body<Object>>>() {
                }.getType());
                if ("1".equals(responseMessage.getStatusCode())) {
                    onRefresh();
                } else {
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loadDialog.dismiss();
            }
        });
    }

    /**
     * 得到该出库单下面的对应货架的商品
     */
    private void getLoadData(String orderId, String barcode) {
        // Looks up the scanned barcode within this order. Only the first match is used: its values
        // are stored for later outbound calls and drive the next screen.
        BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
        nrp.put("orderId", orderId);
        nrp.put("barcode", barcode);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrderDetailByBarcode", nrp, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    //得到错误代码
                    String rtNum = JsonUtil.getCode(o.toString());
                    if ("0".equals(rtNum)) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法" + "onSuccess" + o);
                        //得到response后面的所有参数数据
                        String rtResponse = JsonUtil.getRootValueByAction(o.toString(), "response").toString();
                        String rtBodyJsons = JsonUtil.getRootValueByAction(rtResponse, "body").toString();
                        if (!rtBodyJsons.equals("[]")) {
                            List<OutWarehouseOrderDetail> orderDetails = JsonUtil.getRootBodyList(rtResponse.toString(), new TypeToken<List<OutWarehouseOrderDetail>>() {
                            });
                            if (orderDetails != null) {
                                // These assignments happen before the state check, so even an
                                // already-confirmed item replaces the stored item fields.
                                item_id = orderDetails.get(0).getItem_id();
                                price = orderDetails.get(0).getPrice();
                                sum = orderDetails.get(0).getSum();
                                pos_fsum = orderDetails.get(0).getPos_fsum();

                                // A goods_state of "1" means the item is already confirmed as
                                // shipped; only a toast is shown and no screen opens.
                                if (orderDetails.get(0).getGoods_state() != null && "1".equals(orderDetails.get(0).getGoods_state())) {
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "该商品已经确认出库");
                                } else {
                                    // Opens the warehouse-area search with the goods id, sum as
                                    // "fSum", fsum as "rSum", the item id and an empty secondId.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("toType", "MipcaActivityCapture");
                                    bundle.putString("goodsId", orderDetails.get(0).getGoods_id());
                                    bundle.putString("fSum", orderDetails.get(0).getSum());
                                    bundle.putString("rSum", orderDetails.get(0).getFsum());
                                    bundle.putString("item_id", item_id);
                                    bundle.putString("secondId", "");
                                    intent.putExtras(bundle);
                                    intent.setClass(OutMerchantWarehouseOrderDetails1Activity.this, SearchWarehouseAreaActivity.class);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            // An empty body, a non-zero code, a parse error and a network failure
                            // all show the same "not found" toast.
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "没找到相关商品");
                        }
                    } else {
                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "没找到相关商品");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "没找到相关商品");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetails1Activity.this, "没找到相关商品");
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause. The refresh reloads page 1
        // each time the screen returns, for example after SearchWarehouseAreaActivity closes.
        registerReceiver();//注册扫码广播
        //刷新界面
        onRefresh();
    }


    /**
     * Row taps do nothing here; row actions arrive through the adapter callbacks instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Receives clicks from ll_again_print. The switch has no cases, so those clicks have no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters the receiver registered in onResume so scans stop while the screen is
        // paused.
        unregisterReceiver(mainReceiver);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page with a page size of 10, which matches the last-page test in
        // LoadData.
        curpage = 1;
        LoadData(curpage, 10);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Increments the page before the request so LoadData appends the next page, and shows the
        // footer while it loads.
        curpage++;
        order_details_lv.showFoort();
        LoadData(curpage, 10);
    }

}
