/*
 * Hosts a merchant's commodity pages in a WebView and turns specially marked page links into
 * native actions. Every navigation goes through resultUrl, which reads an APPKEY marker. Order
 * links fill the id, origin, userId and payType fields and then start either a password dialog for
 * balance payment or a server request for WeChat payment. Other markers reload the home page, open
 * the dialer or close the screen. Both payment requests read those fields, so a MERCHAN link must
 * be handled before them. The WebView and userId are static so that paySuccessToOrderList can
 * point the page at the order list once a balance payment succeeds.
 */
package com.talletia.jfshangjia_business.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicWebView extends Activity implements View.OnClickListener {
    /**
     * Static so the static paySuccessToOrderList can reach it; onDestroy sets it to null, and that
     * method checks for null before using it.
     */
    private static WebView webView;
    public String initUrl = "";//url路径
    private Context mContext;
    private Button TestPay;
    private View parent;
    private InputMethodManager imm;
    private EditText balance_pay_pass_et;
    private String id = "";//订单id
    private String origin = "";//来源
    private String payType = "";//支付方式【余额为balanceConfirmPay；微信为weixinConfirmPay】
    /**
     * Static for the same reason as webView; it holds the userId parsed from the order link, not
     * App.getUserId(), and the order list page is opened with it.
     */
    private static String userId = "";//订单userId
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_public_layout);
        getIntent();
        getIntentData();
        mContext = this;
        initView();
    }
    /**
     * Builds the home URL from the merchantName and orgId extras; only merchantName goes through
     * Uri.encode, so orgId is appended exactly as received.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String merchantName = intent.getStringExtra("merchantName");
        String orgId = intent.getStringExtra("orgId");
        ToastUtil.show(PublicWebView.this, merchantName, false);
        Log.i("商家名称", merchantName);
        initUrl = "http://203.0.113.10:8606/static/page/commodity.html" + "?userId=" + App.getUserId() + "&"
                + "merchantName" + "=" + Uri.encode(merchantName) + "&orgId=" + orgId;
    }
    /**
     * Order links must carry orderId=, &origin=, userId=, &merchantMoney= and payType= in that
     * order after the first '?', with payType last; a missing key makes indexOf return -1 and
     * substring throw. For example
     * "...?APPKEY=MERCHAN&orderId=12&origin=30&userId=7&merchantMoney=30&payType=balanceConfirmPay"
     * gives id "12", origin "30", userId "7" and payType "balanceConfirmPay".
     */
    private void resultUrl(WebView view, String url){
        String[] split = url.split("[?]");
        if(url.contains("APPKEY=MERCHAN")){
            String str = split[1];
            // The offsets 8 and 7 are the lengths of "orderId=" and "payType=", and of "origin="
            // and "userId=", so each value starts right after its key.
            id = str.substring(str.indexOf("orderId=") + 8,str.indexOf("&origin="));
            origin = str.substring(str.indexOf("origin=") + 7, str.indexOf("&userId="));
            userId = str.substring(str.indexOf("userId=") + 7, str.indexOf("&merchantMoney="));
            payType = str.substring(str.indexOf("payType=") + 8,str.length());
            Log.i("pay", "payId=" + id + "\norigin=" + origin + "\nuserId=" + userId + "\npayType=" + payType+"\n");
            if("balanceConfirmPay".equalsIgnoreCase(payType)){
                // The origin value is what the dialog shows as the amount after "¥：".
                showDialog(origin);
            }else if("weixinConfirmPay".equalsIgnoreCase(payType)){
                weiXinPayHttp();
            }
        }else if(url.contains("APPKEY=GOHOME")){
            webView.clearHistory();
            webView.loadUrl(initUrl);//刷新首页
        }else if(url.contains("APPKEY=TEL")){
            // Everything after "tel=" up to the end of the URL becomes the dialed number, so that
            // key has to come last in the link.
            String str = url.substring(url.indexOf("tel=") + 4, url.length());
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str)));//拨打电话
        }else if(url.contains("APPKEY=CLOSE")){
            finish();
        }else {
            // Unmarked links are loaded in this same WebView, because shouldOverrideUrlLoading
            // always reports the load as handled.
            view.loadUrl(url);
        }
    }
    private void initView() {
        webView = (WebView) findViewById(R.id.public_webview);
        TestPay = (Button) findViewById(R.id.TestPay);
        TestPay.setOnClickListener(this);
        initWebViewSettings();
        webView.setWebChromeClient(new WebChromeClient());//需要设置一个WebChromeClient object
        //使得打开网页时，不调用系统浏览器，而是在本web控件中显示
        webView.setWebViewClient(new WebViewClient() {
            //打开点击链接时调用方法
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                resultUrl(view,url);
                // Returning true cancels the WebView's own navigation, leaving resultUrl to decide
                // whether the URL gets loaded at all.
                return true;
            }
            //页面加载完成后显示WebView
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
            }
        });
        // initUrl is already built at this point because onCreate calls getIntentData before
        // initView.
        webView.loadUrl(initUrl);//加载网址
    }
    //按返回键且WebView可回退时返回前一个链接，否则关闭当前页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //回退后若到达订单页（带requsetMethod参数），则清除历史并刷新首页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Back pops one page; if the URL reported right after that contains the requsetMethod
            // marker that paySuccessToOrderList adds, history is wiped and the home page is
            // reloaded instead. When nothing can go back, the back key finishes the activity.
            webView.goBack();
            if(webView.getUrl().contains("requsetMethod")){
                webView.clearHistory();
                webView.loadUrl(initUrl);//刷新首页
            }
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View view) {
        if (view == TestPay) {
            // TestPay starts a WeChat payment with whatever id, origin and userId currently hold,
            // and these are empty strings until an order link has been handled.
            weiXinPayHttp();
        }
    }
    /**
     * 初始化webView
     */
    private void initWebViewSettings() {
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it has expired, so a page
        // only goes to the network when it is not cached.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //设置允许执行通过js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置网页在加载的时候的缓存情况
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);  //开启local storage
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Because webView is static, a later instance may have replaced it; comparing its context
        // with this activity means only the owning instance destroys and clears it.
        if (webView != null && webView.getContext() == this) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
    //余额付款弹窗
    public void showDialog(final String str){
        // The dialog ignores back and outside touches, so it closes only through the cancel image
        // or a password that passes the checks below.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
         dialog.setCancelable(false);
        View view = layoutInflater.inflate(R.layout.dialog_balance_pay_layout, null);
        dialog.setView(view);
        TextView balance_pay_value = (TextView) view.findViewById(R.id.balance_pay_value);
        balance_pay_value.setText("¥："+str);
        balance_pay_pass_et = (EditText) view.findViewById(R.id.balance_pay_pass_et);
        balance_pay_pass_et.setFocusable(true);
        balance_pay_pass_et.setFocusableInTouchMode(true);
        // Clearing these flags lets the dialog window take focus and use the input method, and the
        // soft input mode asks for the keyboard to appear when the dialog opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ImageView balance_pay_cancle = (ImageView) view.findViewById(R.id.balance_pay_cancle);
        Button balance_pay_btn = (Button) view.findViewById(R.id.balance_pay_btn);
        balance_pay_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        balance_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed input must be exactly six characters: "12345" is rejected and
                // "123456" is sent. The dialog is dismissed as soon as the request starts, before
                // any reply arrives.
                String payPass = balance_pay_pass_et.getText().toString().trim();
                if (TextUtils.isEmpty(payPass)) {
                    Toast.makeText(PublicWebView.this, "请输入付款密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (payPass.length() != 6) {
                    Toast.makeText(PublicWebView.this, "付款密码是6位",Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(PublicWebView.this, "发送到付款", Toast.LENGTH_SHORT).show();
                    balancePayHttp(payPass);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    //余额付款
    private void balancePayHttp(final String payPass) {
        // Sends the order fields from resultUrl plus an MD5 digest of the password with a fixed
        // suffix appended, so the plain password is not part of the request. On stateCode "00" the
        // page switches to the order list; a body without stateCode throws in getString and only
        // prints a stack trace.
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", id);
        params.put("origin", origin);
        params.put("userId", userId);
        params.put("payPassword", MD5.GetMD5Code(payPass+"YOUR_PAY_PASSWORD_SALT"));

        baseClient.httpRequest(PublicWebView.this, "http://203.0.113.10:8606/orderController.do"+"?"+"balanceConfirmPay", params, new Response() {
            @Override
            public void onSuccess(Object responseInfo) {
                Log.i("strMsg",responseInfo.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.toString());
                    String code = jsonObject.getString("stateCode");
                    if("00".equalsIgnoreCase(code)){
                        paySuccessToOrderList();
                        Toast.makeText(PublicWebView.this, "余额付款成功！", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(PublicWebView.this, "余额付款失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("strMsg",msg);
                Toast.makeText(getApplicationContext(), "付款失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 请求微信付款
     */
    private void weiXinPayHttp() {
        // Posts the same order fields, but the id goes under "payId" and a fixed code of "1" is
        // added. Because optString is used, a missing stateCode counts as failure; on "00" the
        // body is parsed again and its "obj" object, which must be present, is passed to
        // WeiXinPay.
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId",id);
        params.put("origin", origin);
        params.put("userId", userId);
        params.put("code","1");
        baseClient.httpRequest(PublicWebView.this, "http://203.0.113.10:8606/orderController.do" + "?"
                + "weixinConfirmPay",params, new Response() {
            @Override
            public void onSuccess(Object responseInfo) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(responseInfo.toString());
                    String stateCode = jsonObj.optString("stateCode", "");
                    if ("00".equalsIgnoreCase(stateCode)) {
                        Toast.makeText(getApplicationContext(), "正在发起微信付款，请稍候！", Toast.LENGTH_SHORT).show();
                        WeiXinPay(new JSONObject(responseInfo.toString())
                                .getJSONObject("obj"));
                    } else {
                        Toast.makeText(PublicWebView.this, "微信付款付款失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(getApplicationContext(), "微信付款失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //微信支付
    private void WeiXinPay(final JSONObject jsonObject) {
        // Registers the app with the WeChat SDK and stops with a toast if WeChat is missing or too
        // old. It then copies seven signed fields from the server's obj into a PayReq. Any missing
        // key throws before sendReq, so no request goes out.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(PublicWebView.this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(PublicWebView.this, "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else if (!wxapi.isWXAppSupportAPI()) {
            Toast.makeText(PublicWebView.this, "当前版本不支持付款功能",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        try {
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            req.extData = "app data"; // optional
            // 在支付之前，如果应用没有注册到微信，应该先调wxapi.registerApp(appId)将应用注册到微信
            wxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //付款成功跳转到订单
    public static void paySuccessToOrderList(){
        // Returns early once onDestroy has set the view to null, since the balance reply can
        // arrive after the screen has closed.
        if (webView == null) {
            return;
        }
        // The current time is appended as timeSpace so each call loads a different URL and the
        // cache mode cannot serve an older order list; as a double, the value prints in scientific
        // notation.
        double timeSpace = System.currentTimeMillis();
        webView.loadUrl("http://203.0.113.10:8606/static/page/order.html" + "?userId=" + userId + "&"
                + "requsetMethod" + "=" + "appRequest"
                + "&" + "timeSpace" + "=" + timeSpace);
    }
}
