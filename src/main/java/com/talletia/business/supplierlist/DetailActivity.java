/*
 * Shows one supplier sale order. onCreate reads the order id from the launching Intent and
 * initData fetches the order detail. On success, updateView fills the status, fees, customer rows,
 * timeline rows and goods list, and getWlInfo then loads logistics data into the wl fields. The
 * scroll view stays invisible until a non-null detail arrives, and onClick ignores every click
 * while detail is still null. Confirm dialogs lead to printing, calling the receiver or starting
 * delivery, and tapping the logistics row hands the fetched entries to SupplyWuliuActivity.
 */
package com.talletia.business.supplierlist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.SupplyWuliuActivity;
import com.talletia.business.supply.WlInfo;
import com.talletia.business.util.QRCodeUtil;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.task.SuplierOrderDetailTask;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class DetailActivity extends BaseActivity {
    private BaseClient client=new BaseClient();
    /**
     * Order id from the "id" Intent extra, or -1 when the extra is absent; sent as orderId when
     * loading and as supplyOrderId for cloud printing.
     */
    private long id;
    /**
     * Parsed order; null until initData succeeds, and onClick does nothing while it is null.
     */
    private DetailModle detail;
    private TextView orderState;
    private TextView payId;
    private TextView deliveryFee;
    private TextView origin;
    private View scrollview;
    private ListViewItem lv_item;
    private LinearLayout ll_process;
    private LinearLayout ll_info;
    private DetailAdapter adapter;
    /**
     * Loading dialog for the detail request; every outcome of that request dismisses it, including
     * a parse exception.
     */
    private Dialog dialog;
    private TextView title_back;
    private TextView title_center;
    /**
     * Loading dialog for the start-delivery request, created anew on each distributionClick call.
     */
    private Dialog dialog2;
    private Button bnt_print;
    private Button bnt_touch;
    private Button bnt_distribution;

    /**
     * Holds the latest confirm dialog so that dialog's own OK handler can dismiss it.
     */
    private NiftyDialogBuilder tipsDialog;
    TextView wl_info;
    TextView wl_time;
    View wl_info_layout;
    /**
     * Logistics entries from getWlInfo; the first one is shown inline and the whole list, with the
     * fields below, goes to SupplyWuliuActivity.
     */
    ArrayList<WlInfo> wlInfos;
    String wlPhone;
    String wlName;
    String wlNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the id is read and the request starts, because the response
        // callbacks write straight into these views.
        setContentView(R.layout.activity_detail);
        initView();
        id = getIntent().getLongExtra("id",-1);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(){
        setTranslucentStatus();
        scrollview = findViewById(R.id.scrollview);
        // Kept hidden until a usable order arrives, so the layout is never seen with empty fields.
        scrollview.setVisibility(View.INVISIBLE);

        title_center = (TextView)findViewById(R.id.title_center);
        title_center.setText("订单详情页");
        title_center.setVisibility(View.VISIBLE);
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderState = (TextView) findViewById(R.id.orderState);
        payId = (TextView) findViewById(R.id.payId);
        deliveryFee = (TextView) findViewById(R.id.deliveryFee);
        origin = (TextView) findViewById(R.id.origin);
        lv_item = (ListViewItem) findViewById(R.id.lv_item);
        ll_process = (LinearLayout) findViewById(R.id.ll_process);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);

        bnt_print = (Button)findViewById(R.id.bnt_print1);      //打印按钮
        // The activity handles clicks for the three buttons and the logistics row; onClick tells
        // them apart by comparing view identity.
        bnt_print.setOnClickListener(this);

        bnt_touch = (Button) findViewById(R.id.bnt_touch1);      //联系按钮
        bnt_touch.setOnClickListener(this);

        bnt_distribution = (Button) findViewById(R.id.bnt_distribution1); //配送
        bnt_distribution.setOnClickListener(this);

        wl_info = (TextView) findViewById(R.id.wl_info);
        wl_time = (TextView) findViewById(R.id.wl_time);
        wl_info_layout = findViewById(R.id.wl_info_layout);
        wl_info_layout.setOnClickListener(this);
    }

    public void initData(){
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", id);
        params.put("supplyUserType", App.user.getSupplyUserType());
        // The screen is filled only when the JSON field success is the string "true" and the
        // parsed detail is non-null; otherwise the view stays hidden.
        client.httpRequest(DetailActivity.this, "http://203.0.113.10:8606/saleOrderController.do?getSaleOrderDetail",params,new Response(){
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject((String)t);
                    if("true".equals(jsonObject.optString("success"))){
                        detail = JsonUtil.getRootList(jsonObject.toString(), new TypeToken<DetailModle>() {});
                        if (detail!=null) {
                            // getWlInfo is started only here, after detail is set, because it
                            // reads the order id from detail.
                            updateView();
                            getWlInfo();
                            scrollview.setVisibility(View.VISIBLE);
                        }
                    }
                    // Dismissed whatever the success flag was, so the dialog never stays up after
                    // a reply.
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    public void updateView(){
        // Maps the state code to a label; an unknown code gives a bare label, and a null code
        // leaves the text from the layout.
        if (detail.getOrderState()!=null){
            if (detail.getOrderState().equals("unpay")){
                orderState.setText("订单状态 : 未付款");
            }else if (detail.getOrderState().equals("pay")){
                orderState.setText("订单状态 : 付款成功");
            }else if (detail.getOrderState().equals("delivery")){
                orderState.setText("订单状态 : 配送中");
            }else if (detail.getOrderState().equals("confirm")){
                orderState.setText("订单状态 : 已完成");
            }else if (detail.getOrderState().equals("cancel")){
                orderState.setText("订单状态 : 取消订单");
            }else{
                orderState.setText("订单状态 : ");
            }
        }

        if (detail.getPayId()!=null){
            payId.setText("NO : " + detail.getPayId());
        }

        deliveryFee.setText("¥" + detail.getDeliveryFee());
        origin.setText(detail.getOrigin()+"元");

        // Each info row is added only for a non-blank value, and putInfoToView also drops values
        // shorter than two characters.
        if (detail.getCreateTime()!=null && detail.getCreateTime().trim().length()!=0)
            putInfoToView("下单时间 :",detail.getCreateTime());
        if (detail.getPayTime()!=null && detail.getPayTime().trim().length()!=0)
            putInfoToView("付款时间 :",detail.getPayTime());
        if (detail.getReceiverName()!=null && detail.getReceiverName().trim().length()!=0)
            putInfoToView("收货人 :",detail.getReceiverName());
        if (detail.getReceiverMobile() != null && detail.getReceiverMobile().trim().length()!=0)
            putInfoToView("电话 :",detail.getReceiverMobile());
        if (detail.getMerchantName()!=null && detail.getMerchantName().trim().length()!=0)
            putInfoToView("门店名称 :",detail.getMerchantName());
        // The two address parts are joined with no separator, e.g. "A" and "B12" give "AB12"; if
        // both are blank the empty string produces no row.
        String deliveryAddress = "";
        if (detail.getReceiverAddress() !=null && detail.getReceiverAddress().trim().length()>0) {
            deliveryAddress += detail.getReceiverAddress();
        }
        if (detail.getReceiverDetailAddress() !=null && detail.getReceiverDetailAddress().trim().length()>0) {
            deliveryAddress += detail.getReceiverDetailAddress();
        }
        putInfoToView("收货地址 :",deliveryAddress);

        // With no order lines, adapter keeps whatever it already held, and that value is passed to
        // the list below.
        if (detail.getOrderDetail()!=null)
            adapter=new DetailAdapter(this,detail.getOrderDetail());

        // Timeline rows are appended in a fixed order from creation to completion; each step's
        // time is also its presence check, so steps without a timestamp add no row.
        putStateToView(detail.getCreateTime(), "未付款", detail.getCreateTime(), "提交了一个订单");
        putStateToView(detail.getPayTime(), "已付款", detail.getPayTime(), "付款成功");
        putStateToView(detail.getDeliveryBeginTime(), "已接单", detail.getDeliveryBeginTime(), "商家已接单");
        putStateToView(detail.getDeliveryEndTime(), "配送中", detail.getDeliveryEndTime(), "正在配送中");
        putStateToView(detail.getCompleteTime(), "已完成", detail.getCompleteTime(), "已确认收货");
        lv_item.setAdapter(adapter);

        // Starting delivery is offered only for paid orders.
        if ("pay".equals(detail.getOrderState()))  //已付款状态,显示该按钮 配送
        {
            bnt_distribution.setVisibility(View.VISIBLE);
        }
        // The timeline panel is made visible only for completed orders, although rows are added
        // for every state.
        if ("confirm".equals(detail.getOrderState())) {
            ll_process.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Inflates one timeline row into ll_process when s has more than one character; updateView
     * passes the same time as both s and creattime.
     */
    private void putStateToView(String s, String state, String creattime, String info) {
        if (s!=null && s.length()>1) {
            ViewGroup view = (ViewGroup) View.inflate(DetailActivity.this, R.layout.widget_order_point_state, null);
            TextView time1 = (TextView) view.findViewById(R.id.d_state);  // 状态 ：未付款、已付款、已接单
            TextView time2 = (TextView) view.findViewById(R.id.d_time);   // 状态对应的时间
            TextView time3 = (TextView) view.findViewById(R.id.d_info);   // 状态信息
            time1.setText(state);
            time2.setText(creattime);
            time3.setText(info);
            ll_process.addView(view);
        }
    }

    /**
     * Inflates one label/value row into ll_info; a null value or one of length 0 or 1 adds
     * nothing.
     */
    private void putInfoToView(String s, String s1) {
        if (s1!=null && s1.length()>1) {
            ViewGroup view = (ViewGroup) View.inflate(DetailActivity.this, R.layout.widget_order_customer_info, null);
            TextView time1 = (TextView) view.findViewById(R.id.info_tilte);
            TextView time2 = (TextView) view.findViewById(R.id.info_content);
            time1.setText(s);
            time2.setText(s1);
            ll_info.addView(view);
        }
    }



    /**
     * 获取物流信息
     */
    private void getWlInfo() {
        BaseClient.NetRequestParams para=new BaseClient.NetRequestParams();
        para.put("orderId", detail.getOrderId());

        // A code of 0 means success; any other code shows the server's msg as a toast and puts
        // placeholder text in the logistics row.
        client.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData", para,new Response(){
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e("wlinfo", t.toString());
                    JSONObject json=new JSONObject((String) t);
                    int code=json.optInt("code");
                    if(code!=0){
                        ToastUtil.show(DetailActivity.this, json.optString("msg"));
                        wl_info.setText("暂无物流信息");
                        wl_time.setText("");
                        wl_time.setVisibility(View.GONE);
                        return;
                    }

                    // data holds the entry list as a JSON string parsed by Gson; getString throws
                    // when a key is missing, and the catch then skips updateWlInfos.
                    JSONObject body=json.optJSONObject("response").optJSONObject("body");
                    Gson gson=new Gson();
                    String wlData=body.optString("data");
                    wlInfos=gson.fromJson(wlData, new TypeToken<List<WlInfo>>(){}.getType());
                    wlPhone=body.getString("tel");
                    wlName=body.getString("expTextName");
                    wlNum=body.getString("mailNo");

                    //更新view
                    updateWlInfos();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                wl_info.setText("物流信息获取失败");
                wl_time.setText("");
                wl_time.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows only the first entry's text and time; a null or empty list shows the failure text and
     * hides the time view.
     */
    void updateWlInfos(){
        if(wlInfos==null || wlInfos.size()<1){
            wl_info.setText("物流信息获取失败");
            wl_time.setText("");
            wl_time.setVisibility(View.GONE);
            return;
        }

        WlInfo wlInfo=wlInfos.get(0);
        wl_info.setText(wlInfo.getContext());
        wl_time.setText(wlInfo.getTime());
    }

    @Override
    public void onClick(View v) {
        // No action is possible until the order has loaded, since every branch reads detail.
        if (detail==null) {
            return;
        }
        if(v==bnt_print)
        {
            // Each action runs only after the user confirms in a tips dialog.
            tipsDialog = CustomDialog.tipsDialog(this, "您要确认打印小票吗？", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tipsDialog.dismiss();
                    initServices();
                }
            });
        }else if(v==bnt_touch) {   //打电话
            tipsDialog = CustomDialog.tipsDialog(this, detail.getReceiverMobile(), "呼叫", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tipsDialog.dismiss();
                    // ACTION_CALL dials at once instead of opening the dialer; an exception from
                    // startActivity, such as a SecurityException without call permission, is
                    // caught and only printed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.getReceiverMobile()));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else if(v==bnt_distribution) {
            tipsDialog = CustomDialog.tipsDialog(this, "您要确认开始配送吗？", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tipsDialog.dismiss();
                    distributionClick(detail.getOrderId(), bnt_distribution);
                }
            });
        }else if(v==wl_info_layout){
            // The logistics page opens only for orders that are past unpaid and have at least one
            // entry.
            if("unpay".equals(detail.getOrderState())){
                return;
            }
            if(wlInfos==null ||wlInfos.size()<=0){
                return;
            }
            Intent intent=new Intent();
            intent.putExtra("wlinfos", wlInfos);
            intent.putExtra("wlphone", wlPhone);
            intent.putExtra("wlname", wlName);
            intent.putExtra("wlnum", wlNum);

            intent.setClass(this, SupplyWuliuActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 配送操作
     * @param orderId
     * @param button
     */
    public void distributionClick(long orderId, final View button){
        // Code "00" disables and hides the delivery button and changes the status text; "01" shows
        // the server's msg; any other code only closes the dialog.
        dialog2= DialogUtil.createLoadingDialog(this, "正在操作中");
        dialog2.show();
        BaseClient.NetRequestParams para=new BaseClient.NetRequestParams();
        para.put("orderId", orderId);
        para.put("supplyUserType", App.getSupplyUserType());
        client.otherHttpRequest("http://203.0.113.10:8606/saleOrderController.do?deliveryBegin",
                para, new Response(){

                    @Override
                    public void onSuccess(Object t) {
                        dialog2.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(t.toString());
                            if (jsonObject.optString("code").equals("00")) {
                                button.setEnabled(false);
                                bnt_distribution.setVisibility(View.GONE);
                                orderState.setText("配送中");
                                ToastManager.showShortText(DetailActivity.this, jsonObject.optString("msg"));
                            } else if (jsonObject.optString("code").equals("01")){
                                ToastManager.showShortText(DetailActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastManager.showShortText(DetailActivity.this, "操作失败");
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastManager.showShortText(DetailActivity.this, "网络异常");
                        dialog2.dismiss();
                    }
                }
        );
    }

    /**
     * A local printer gets a print task built from detail; a cloud printer asks the server to
     * print, using the Intent id rather than detail's order id.
     */
    public void initServices(){
        // 本地打印机直接打印，云打印机则请求服务器打印小票
        if (!PrintDeviceManager.mger.isYun()) {
            PrintDeviceManager.addPrintTask(new SuplierOrderDetailTask(
                    this, detail));
        }
        else {
            Log.e("cqjf", "请求服务器打印小票 "+"supplyOrderId="+id+", supplyUserType="+App.user.getSupplyUserType());
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("supplyOrderId",id);
            params.put("supplyUserType", App.user.getSupplyUserType());

            client.otherHttpRequest("http://203.0.113.10:8606/printController.do?printSaleOrder", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    ToastUtil.showToast(DetailActivity.this, "云打印机 打印失败");
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        Log.e("cqjf", (String)t);
                        JSONObject jsonObject = new JSONObject(t.toString());
                        // "00" confirms the print and "01" asks the user to retry; any other code
                        // gives no feedback.
                        if (jsonObject.optString("code").equals("00")) {
                            ToastUtil.showToast(DetailActivity.this, "打印小票成功！");
                        }
                        else if (jsonObject.optString("code").equals("01")){
                            ToastManager.showShortText(DetailActivity.this, "请重试...");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the QR payload as a type-specific prefix plus the warehouse order id, with an empty
     * prefix for other user types. It draws the 300×300 code onto a white bitmap so transparent
     * areas show white, then shows it in img_scan.
     */
    private void ShowScanImage(){
        //生成二维码内容
        String storeOrderId="";
        if (App.getSupplyUserType() == 1012) {
            //门店商家
            storeOrderId = "GYL_MERCHANT_ORDER/";
        }
        else if (App.getSupplyUserType() == 1013) {
            //平台商家
            storeOrderId = "GYL_PLATFORMPURCHASE_ORDER/";
        }
        storeOrderId += detail.getWarehouseOrderId();
        Bitmap codeBitmap = QRCodeUtil.createCodeBitmap(this, storeOrderId, 300);
        //生成空bitmap
        Bitmap bgBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
        Canvas canvas =new Canvas(bgBitmap);
        canvas.drawColor(Color.WHITE);
        //绘上二维码
        canvas.drawBitmap(codeBitmap, 0, 0, null);
        //显示
        ImageView imageView = (ImageView) findViewById(R.id.img_scan);
        imageView.setImageBitmap(bgBitmap);
        imageView.setVisibility(View.VISIBLE);
    }
}
