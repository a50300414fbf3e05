/*
 * Shows a QR code for a set amount and waits for the customer to pay it. initView reads the amount
 * and remark, shows a loading dialog and asks the server for an order; a reply with a non-empty
 * qrcode draws the code and starts polling, while any other reply shows the server's msg. Polling
 * runs this class's run method through a Handler every five seconds and reposts itself until the
 * server reports pay, which swaps the code image for the second image and shows a success text.
 * finish removes any pending poll, so leaving the screen stops the loop.
 */
package com.bh.biz.getmoney;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.EncodingHandler;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class SelectGetMoneyMethodActivity2 extends BaseActivity implements Runnable {
    TextView will_pay_value_tv;

    ImageView code_img;
    ImageView code_img2;
    TextView ti_info;

    double money = 0;
    String remark = null;
    Dialog dialog;
    BaseClient baseClient;
    /**
     * Set by loadData from the order reply and sent by every poll in run.
     */
    String orderId;

    Handler handler;

    /**
     * The view fields must already be bound when this runs, since it writes the amount into
     * will_pay_value_tv straight away.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        this.setLeftBack();
        this.setCenterTxt("扫码收款");
        Intent i = getIntent();
        money = i.getDoubleExtra("money", 0);
        remark = i.getStringExtra("remark");
        will_pay_value_tv.setText("¥" + money);

        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.show();
        baseClient = new BaseClient();

        loadData();
    }

    /**
     * Posts the amount under origin with the merchant id; the order id and the QR text come back
     * inside obj.
     */
    void loadData() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("origin", money);
        netRequestParams.put("merchantId",  App.getMerchantId());
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + "/ci/pTOrderController.do?dpay"  , netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try{
                    Log.e("z",(String) result);
                    JSONObject j=new JSONObject((String) result);
                    if(j.optBoolean("success")){
                        JSONObject obj=j.optJSONObject("obj");
                        orderId=obj.optString("orderId");
                        String qrcode=obj.optString("qrcode");
                        if(qrcode!=null&&!"".equals(qrcode.trim())){
                            Bitmap bm=EncodingHandler.createQRCode(qrcode,300);

                            // The QR bitmap is drawn onto a white 300 by 300 canvas, so any
                            // transparent pixels in it show as white.
                            Bitmap bm2 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bm2);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bm, 0, 0, null);
                            code_img.setImageBitmap(bm2);
                            dialog.dismiss();

                            getOrderState();
                            return;
                        }
                    }
                    // Reached when success is false or qrcode is empty or blank; the server's msg
                    // is shown and no polling starts.
                    ToastUtil.showToast(SelectGetMoneyMethodActivity2.this, j.optString("msg"));


                }catch(Exception e){
                    e.printStackTrace();
                }

                Log.e("cqjf", "2收款结果：" + (String) result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Log.e("cqjf", "1收款结果：" + s);
            }
        });
    }

    /**
     * 每5秒检测一次订单状态，已支付则隐藏二维码并停止检测
     */
    void getOrderState() {
        if (handler == null) {
            handler = new Handler();
        }
        // Posts this Runnable, so the check runs in run after 5000 ms.
        handler.postDelayed(this, 5 * 1000);
    }

    @Override
    public void run() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderId", orderId);
        Log.e("z", "同步挚友订单状态：" + orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + "/ci/pTOrderController.do?dpayState"  , netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try{
                    Log.e("z",(String) result);
                    JSONObject j=new JSONObject((String) result);
                    if(j.optBoolean("success")){
                        // Polling stops only here, when success is true and obj equals pay; any
                        // other reply schedules the next check.
                        if("pay".equals(j.optString("obj"))) {
                            code_img.setVisibility(View.GONE);
                            code_img2.setVisibility(View.VISIBLE);
                            ti_info.setText("收款成功");
                            return;
                        }
                    }
                    // A reply that fails to parse throws before this line, so no further check is
                    // scheduled.
                    handler.postDelayed(SelectGetMoneyMethodActivity2.this, 5 * 1000);


                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure, the check is retried in five seconds unless the screen is
                // closing.
                if (!isFinishing())
                    handler.postDelayed(SelectGetMoneyMethodActivity2.this, 5 * 1000);
            }
        });
    }

    @Override
    public void finish() {
        // handler is null if no QR code was ever shown; otherwise pending checks are removed so
        // run does not fire after the screen closes.
        if(handler!=null)handler.removeCallbacks(this);
        super.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_2;
    }
}
