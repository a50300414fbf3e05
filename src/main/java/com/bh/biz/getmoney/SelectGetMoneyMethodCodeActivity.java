/*
 * Shows a collection screen for an amount passed in the starting Intent. It asks the server for a
 * payment code, then either draws the code as a QR image with a logo or loads it as a page in the
 * embedded WebView, and polls the order state every 5 seconds until the server reports it paid.
 * initView reads the extras, picks the layout by paytype, shows a loading dialog, calls loadData,
 * and then configures the WebView and its clients. A successful loadData stores orderId and starts
 * getOrderState, which posts this activity as a Runnable; run() sends one state request and
 * reposts itself after any reply that is not paid and after any failure. finish and onDestroy set
 * isFinish and remove the pending post, which ends the loop, while onActivityResult routes
 * file-picker results to whichever WebView callback is waiting.
 */
package com.bh.biz.getmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.AdUrlJumpHandler;
import com.talletia.business.util.EncodingHandler;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.json.JSONObject;

/**
 * Implements Runnable so the activity itself is the polling task that handler schedules; each
 * run() sends a single order-state request.
 */
public class SelectGetMoneyMethodCodeActivity extends BaseActivity implements Runnable {
    /**
     * The view fields up to tv_bg are filled by the companion ViewBinder; wv_main is instead taken
     * from ptrsv_main in initView.
     */
    TextView will_pay_value_tv;

    ImageView code_img;

    ImageView code_img2;

    View save_ll;


    TextView ti_info;
    WebView wv_main;
    private LinearLayout web_layout;

    ProgressBar pb_update;

    PullToRefreshWebView ptrsv_main;
    TextView tv_bg;

    BaseClient baseClient;
    Dialog dialog;

    /**
     * Amount from the "money" extra, shown with a currency sign and converted to whole cents in
     * loadData.
     */
    double money = 0;
    String remark = null;

    /**
     * Order id from the code request's reply; every poll in run() sends it.
     */
    String orderId;

    /**
     * Chooses the layout in initView, payTypeStr in loadData and the logo in showPayCode; a value
     * outside 0 to 3 matches no switch case, leaves payTypeStr empty and draws no code.
     */
    int payType = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_3;
    }

    /**
     * Assigned on the background thread in showPayCode.
     */
    Bitmap logoBit = null;

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        web_layout = (LinearLayout) findViewById(R.id.web_layout);
        // Blank labels and the DISABLED mode make the pull-to-refresh wrapper a plain container,
        // so pulling the page does nothing.
        ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
        ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);

        // Missing extras default to money 0 and paytype 0.
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        payType = intent.getIntExtra("paytype", 0);
        // Cases 0, 1 and 3 show the QR panel with the amount, and case 2 shows the web page
        // instead; cases 0 and 3 look the same but request different payTypeStr values.
        switch (payType) {
            case 0:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("微信收款");
                ti_info.setTextColor(getResources().getColor(R.color.green));
                will_pay_value_tv.setText("¥" + money);
                break;
            case 1:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("支付宝收款");
                ti_info.setTextColor(getResources().getColor(R.color.title_color));
                will_pay_value_tv.setText("¥" + money);
                break;
            case 2:
                web_layout.setVisibility(View.VISIBLE);
                save_ll.setVisibility(View.GONE);
                setCenterTxt("快捷支付");
                break;
            case 3:
                web_layout.setVisibility(View.GONE);
                save_ll.setVisibility(View.VISIBLE);
                setCenterTxt("微信收款");
                ti_info.setTextColor(getResources().getColor(R.color.green));
                will_pay_value_tv.setText("¥" + money);
                break;

                //可以添加其他支付方式
        }

        // Shown before the request, and dismissed by loadData's success or failure callback.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.show();
        baseClient = new BaseClient();
        loadData();

        wv_main = ptrsv_main.getRefreshableView();
        WebSettings webSettings = wv_main.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (android.os.Build.VERSION.SDK_INT >= 21) {  //Android LOLLIPOP(5.0)以上
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The three openFileChooser overloads carry no @Override because the public
        // WebChromeClient does not declare them; older WebView builds call them by signature,
        // while onShowFileChooser serves API 21 and later.
        wv_main.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                //这里控制着进度条的消失
                if (progress == 100) {
                    if (ptrsv_main != null)
                        ptrsv_main.onRefreshComplete();
                }
            }

            // Stores the single-Uri callback; onActivityResult later passes it the picked Uri, or
            // null when the pick is cancelled.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "文件浏览"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "文件浏览r"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "文件浏览"),
                        FILECHOOSER_RESULTCODE);
            }

            // Returning true tells the WebView that the app will answer filePathCallback, which
            // onActivityResultAboveL does once and then clears.
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "文件浏览"),
                        FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar is hidden rather than filled; onPageStarted makes it visible
                // again for the next page.
                if (progress == 100) {
                    pb_update.setVisibility(View.GONE);
                } else {
                    pb_update.setProgress(progress);
                }
            }
        });
        wv_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pb_update != null)
                    pb_update.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.setLog("url:"+url);
                if (pb_update != null)
                    pb_update.setVisibility(View.GONE);
                if (tv_bg != null)
                    tv_bg.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                // Reaching a URL that contains payCallBack.action means the web payment has
                // returned, so the activity closes with RESULT_OK and an empty Intent; finish also
                // stops polling.
                if (url.contains("payCallBack.action")) {
                    Intent data = new Intent();
                    //返回交易结果到商家Activity
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This pay scheme is handed to an external app; if no app can open it, the error
                // is only printed, and returning true still keeps the WebView from loading it.
                if (url.startsWith("weixin://wap/pay?")) { //微信
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (AdUrlJumpHandler.handler(SelectGetMoneyMethodCodeActivity.this, url, "my_msg_ad", null)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

        });
    }
    /**
     * Shared by all four chooser paths; onActivityResult forwards any other request code to
     * UMShareAPI.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    private static final String TAG = "T";
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private String payTypeStr = "";

    /**
     * Requests a payment code for the amount and pay type, then displays it and starts polling
     * only when the reply carries a non-blank code.
     */
    void loadData() {
        //支付信息请求
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();

        if (payType == 0) {
            payTypeStr = "dpt_pay";
        } else if (payType == 1) {
            payTypeStr = "juhe_dalipay";
        } else if (payType == 2) {
            payTypeStr = "juhe_dfastpay";
        } else if (payType == 3) {
            payTypeStr = "juhe_dweixinpay";
        }
        // Converts to whole cents with rounding, e.g. 12.345 gives 1234.5, which rounds to 1235;
        // 0.1 gives 10.000000000000002, which rounds to 10.
        Double fen = (double) Math.round(money * 100);
        netRequestParams.put("merchantId", App.getMerchantId());                             //商户登录 id
        netRequestParams.put("payMoney", "" + fen.intValue());                               //支付金额(分为单位)
        netRequestParams.put("payType", payTypeStr);       //支付方式

        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/qrcode.do?dynamic", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                // A reply that arrives after finish or destroy is ignored, so the dialog and views
                // are left alone.
                if (isFinish)
                    return;
                dialog.dismiss();
                try {
                    Log.e("SelectGetMoney", (String) result);
                    JSONObject jsonObject = new JSONObject((String) result);
                    // A reply without success, or with a blank qrcode, falls through to a toast of
                    // its msg; a missing obj or unparsable text throws inside the try and is only
                    // printed.
                    if (jsonObject.optBoolean("success")) {
                        JSONObject obj = jsonObject.optJSONObject("obj");
                        orderId = obj.optString("orderId");

                        String qrcode = obj.optString("qrcode");
                        if (qrcode != null && !"".equals(qrcode.trim())) {
                            // With payType 2 the qrcode value is a page address, so it is loaded
                            // in the WebView; the other types render it as an image.
                            if (payType == 2) { //web支付 是一个网站地址
                                wv_main.loadUrl(qrcode);
                            } else {
                                showPayCode(qrcode);
                            }
                            getOrderState();
                            return;
                        }
                    }
                    ToastUtil.showToast(SelectGetMoneyMethodCodeActivity.this, jsonObject.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only after the toast or a caught exception, because the displayed-code
                // path returns early.
                Log.e("cqjf", "2收款结果：" + result);
            }

            @Override
            public void onFailure(HttpException e, String result) {
                dialog.dismiss();
                Log.e("cqjf", "1收款结果：" + result);
            }


        });
    }

    /**
     * Deletes any previous image file, then builds the QR code off the UI thread and decodes the
     * saved file into code_img on the UI thread.
     */
    private void showPayCode(final String qrcode) {
        if (qrcode == null || "".equals(qrcode.trim()))
            return;
        final String filePath = getFileRoot(this) + File.separator
                + "qr_code_logo.jpg";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                // The code is a third of the display width, e.g. 360 by 360 pixels on a display
                // 1080 pixels wide.
                final int width = wm.getDefaultDisplay().getWidth();

                // Types 0 and 3 share one logo and type 1 uses another; with no logo set, nothing
                // is drawn.
                if (payType == 0 || payType == 3) {
                    logoBit = BitmapFactory.decodeResource(getResources(), R.drawable.pay_weixin_image);
                } else if (payType == 1) {
                    logoBit = BitmapFactory.decodeResource(getResources(), R.drawable.pay_zhifubao_image);
                }
                if (logoBit != null)
                    if (EncodingHandler.createQRImage(qrcode, width / 3, width / 3, logoBit, filePath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                code_img.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            }
                        });
                    }
            }
        }).start();
    }

    /**
     * Uses the app-specific external directory when storage is mounted and that directory is
     * available, and otherwise the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }


    /**
     * Created on the first getOrderState call, bound to the looper of the thread that makes that
     * call.
     */
    Handler handler;

    /**
     * Set by finish and onDestroy; every callback that would touch views or repost checks it.
     */
    boolean isFinish = false;//已结束

    /**
     * Schedules the first poll 5 seconds after the code is shown.
     */
    void getOrderState() {
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(this, 5000L);
    }

    /**
     * Each cycle sends orderId once. A "pay" result shows the success image and stops the loop,
     * any other parsed reply reposts after 5 seconds, and a failure reposts unless the activity
     * has finished. A reply that throws while parsing is printed and ends the loop.
     */
    @Override
    public void run() {
        //请求订单状态
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderId", orderId);
        Log.e("z","同步挚友订单状态："+orderId);

        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/afford.do?dpayState", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {

                try {
                    Log.e("z", (String) result);
                    if (isFinish)
                        return;
                    JSONObject jsonObject = new JSONObject((String) result);
                    if (jsonObject.optBoolean("success")) {
                        // On payment the QR image is swapped for code_img2 and the label reads the
                        // success text, with no repost.
                        if ("pay".equals(jsonObject.optString("obj"))) {
                            code_img.setVisibility(View.GONE);
                            code_img2.setVisibility(View.VISIBLE);
                            ti_info.setText("收款成功");
                            return;
                        }
                    }
                    handler.postDelayed(SelectGetMoneyMethodCodeActivity.this, 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                if (!isFinish)
                    handler.postDelayed(SelectGetMoneyMethodCodeActivity.this, 5000L);
            }
        });
    }

    /**
     * Setting isFinish covers replies already in flight, and removeCallbacks drops the poll still
     * waiting in the queue.
     */
    @Override
    public void finish() {
        isFinish = true;
        if (handler != null)
            handler.removeCallbacks(this);
        super.finish();
    }

    /**
     * Repeats the finish guard for a destroy that did not pass through finish.
     */
    @Override
    protected void onDestroy() {
        isFinish = true;
        if (handler != null)
            handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and only leaves the activity once no earlier page
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_main.canGoBack()) {
            //goback()表示返回webView的上一页面.
            wv_main.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing waits when neither callback is set, so the result is dropped.
            if (null == mUploadMessage && mUploadCallbackAboveL == null)
                return;
            // A cancelled pick or a missing Intent yields null, which tells the waiting page that
            // no file was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback from onShowFileChooser takes precedence, and the single-Uri
            // callback is cleared after use so the next chooser starts fresh.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // With RESULT_OK, a multi-item ClipData gives one Uri per item, and a non-null data string
        // then replaces that array with a single parsed Uri; any other result code sends null.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback receives a value exactly once and is then cleared, so a later chooser can
        // register its own.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a keyboard left open from the web page is closed when the
        // screen returns.
        hideInputMethod(this);
    }

    /**
     * 收起键盘
     */
    public void hideInputMethod(Activity activity) {
        // With no focused view there is no window token to use, so nothing is hidden.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
