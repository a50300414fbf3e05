/*
 * Shows a weekly lottery page in a WebView and lets a logged-in user buy a lottery entry through
 * WeChat Pay or share the activity to WeChat. A tap on the luck button shows a loading dialog and
 * starts a chain. createLottery asks the server for an order's payment id and amount,
 * weiXinPayHttp exchanges them for WeChat payment parameters, WeiXinPay hands those to the WeChat
 * app, and on success payCallBack calls getLotteryByPayId, which opens GiftActivity. The loading
 * dialog and the payId field are shared across these steps, and the failure branches dismiss the
 * dialog.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.GiftActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyLotteryActivity extends BaseActivity {
    TextView mtvLuck;
    TextView mTvGz;
    ImageView mIvBack;
    TextView tv_share_weekly;
    LinearLayout activity_weekly_lottery;
    WebView web_lottery_weekly;
    ProgressBar progressBar;
    /**
     * Assigned by shareOnClick each time the share panel is shown. The handleLogic listeners
     * dismiss whatever panel this holds, so it must be set before any of those buttons can be
     * tapped.
     */
    private CustomPopWindow share_pop = null;
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean paySuccess) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            if (paySuccess) {
                ToastUtil.showToast(MainActivity.getThis(), "付款成功");
            } else {
                ToastUtil.showToast(MainActivity.getThis(), "抽奖失败");
            }
        }
    };
    /**
     * Loading dialog shared by the whole purchase chain; shown by the luck button, then dismissed
     * by whichever later step ends the chain.
     */
    Dialog dialog;
    private Dialog mGzDialog;
    private BaseClient client;
    /**
     * WeiXinPay installs this as WXPayEntryActivity.runnable, so it runs when the WeChat payment
     * result arrives. On success it keeps the loading dialog open and continues to
     * getLotteryByPayId, which dismisses it. On failure it closes the dialog and shows an alert on
     * this activity.
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void handler(boolean paySuccess) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
                dialog.dismiss();
            }
            if (paySuccess) {
                ToastUtil.showToast(MainActivity.getThis(), "支付成功");
                getLotteryByPayId();
            } else {
                dialog.dismiss();
                PublicDialogUitl.showDialog(WeeklyLotteryActivity.this, null, "支付失败", null, "确定", null);
            }
        }
    };

    @Override
    public int getContentViewId() {
        // Layout whose ids the generated view binder looks up before initView runs.
        return R.layout.activity_weekly_lottery;
    }

    @Override
    public void initView() {
        // Both dialogs are built once here and reused on every tap. The rules dialog carries the
        // full rules and prize text as one string.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        mGzDialog = DialogUtil.createDisclaimerDialog(this, "抽奖规则：\n" +
                "1、每周抢席位，登录商家通APP-幸运大抽奖活动支付0.1元钱，可获得系统随机赠送一组开奖码（开奖码一共999张，从当期日期+券号，如20200316-001至20200316-999），该码仅作为星河内部客户抽奖、中奖、领奖的依据。每期只有一次机会。\n" +
                " 2、每次参与抽奖活动的名额仅为前999人。\n" +
                " 3、每周抽奖以当周周日的福利彩票双色球开奖作为中奖依据。\n" +
                " 4、当期福利彩票号只作为星河提供抽奖依据，不代表购买当期福利彩票中奖奖号。\n" +
                " 5、本电子奖券作为兑换星河商家通抽奖的唯一凭据。\n" +
                " 6、通过本软件参加的任何商业活动或者奖励活动，由星河车业有限公司提供，均与Apple公司无关。\n" +
                "\n" +
                "中奖规则\n" +
                "  一等奖中奖规则:\n" +
                "1、当期双色球第2、4、6红球的第二个数字\n" +
                "  二等奖中奖规则:\n" +
                "1、当期双色球第1、2、3红球的第二个数字\n" +
                "2、当期双色球第2、3、4红球的第二个数字\n" +
                "3、当期双色球第3、4、5红球的第二个数字\n" +
                "  三等奖中奖规则:\n" +
                "1、当期双色球第2、1、6红球的第二个数字\n" +
                "2、当期双色球第3、2、5红球的第二个数字\n" +
                "3、当期双色球第4、1、3红球的第二个数字\n" +
                "4、当期双色球第5、3、2红球的第二个数字\n" +
                "5、当期双色球第6、4、1红球的第二个数字\n" +
                "6、当期双色球第6、3、2红球的第二个数字\n" +
                "7、当期双色球第5、4、3红球的第二个数字\n" +
                "\n" +
                "奖品\n" +
                "1、一等奖１名，价值498元左右礼品一份。\n" +
                "2、二等奖３名，价值395元左右礼品一份。\n" +
                "3、三等奖７名，价值128元左右礼品一份。\n");
        // One client instance serves all three server requests of the purchase chain.
        client = new BaseClient();
        setTransparentStatus(true);
        mtvLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request so the asynchronous steps that follow can
                // dismiss it when the chain ends.
                dialog.show();
                createLottery();
            }
        });
        mTvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGzDialog.show();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share_weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnClick();
            }
        });
        // WebView settings are applied before loadUrl, so the first load already runs with
        // JavaScript and DOM storage enabled. The page address includes the current user's id from
        // App.user.
        setWebView();
        web_lottery_weekly.loadUrl("http://admin.lottery.example/admin/luck/index?user_id=" + App.user.getUserId());
        // While the page loads, the bar is shown and set to the reported percentage. At 100 it is
        // hidden, and any later load reporting less shows it again.
        web_lottery_weekly.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * First step of the purchase chain. Without a logged-in user it shows a toast and returns
     * before any request is made.
     */
    private void createLottery() {
        if (App.user == null) {
            ToastUtil.show(this, "请先登录哦！");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/orderController.do?createLotteryOrder", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(((String) result));
                    // A nonzero code is treated as success and must carry money and payId under
                    // response.body. A missing object gives a NullPointerException and a missing
                    // key a JSONException; both land in the catch, which closes the dialog. Code 0
                    // shows the server's msg instead.
                    if (object.optInt("code") != 0) {
                        String newPrice = object.optJSONObject("response").optJSONObject("body").getString("money");
                        String payId = object.optJSONObject("response").optJSONObject("body").getString("payId");
                        weiXinPayHttp(payId, newPrice);
                    } else {
                        ToastUtil.show(WeeklyLotteryActivity.this, object.optString("msg"));
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showDebug(WeeklyLotteryActivity.this, msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves payId for the final getLotteryByPayId lookup, then asks the server for WeChat payment
     * parameters for that order, sending the amount as origin. The loading dialog closes as soon
     * as the server answers, before WeChat opens.
     */
    public void weiXinPayHttp(final String payId, String money) {
        this.payId = payId;
        new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        params.put("origin", money);
        params.put("userId", App.user.getUserId());
        params.put("payParams", 1);
        params.put("code", "1");
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/orderController.do?weixinLotteryOrderPay", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("paylog", "wx " + (String) result);
                    JSONObject object = new JSONObject(result.toString());
                    // A true success flag means obj holds the payment fields that WeiXinPay reads;
                    // any other answer shows msg and ends the chain.
                    if (object.optBoolean("success")) {
                        dialog.dismiss();
                        ToastUtil.show(WeeklyLotteryActivity.this, "正在发起微信付款，请稍候！");
                        WeiXinPay(new JSONObject(result.toString()).getJSONObject("obj"));
                    } else {
                        ToastUtil.show(WeeklyLotteryActivity.this, object.optString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }
        });
    }

    private String payId;

    /**
     * The result callback is installed before any check, so it is in place whenever the WeChat
     * result activity runs. If WeChat is missing or its version lacks the payment API, a toast is
     * shown and nothing is sent.
     */
    public void WeiXinPay(JSONObject obj) {
        WXPayEntryActivity.runnable = payCallBack;
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isPaySupported = msgApi.isWXAppInstalled();
        if (isPaySupported == false) {
            ToastUtil.showToast(this, "没有安装微信");
            return;
        }
        isPaySupported = msgApi.isWXAppSupportAPI();
        if (isPaySupported == false) {
            ToastUtil.showToast(this, "当前微信版本不支持付款功能");
            return;
        }
        final PayReq req = new PayReq();
        try {
            Log.e("cqhy", "---------------------->>>>>");
            // Every key is read with getString, so one missing key throws before sendReq and no
            // payment request reaches WeChat.
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.packageValue = obj.getString("package");
            req.sign = obj.getString("sign");
            req.extData = "app data";
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            ToastUtil.showToast(this, "参数错误");
        }
    }

    /**
     * Last step, run from payCallBack after a successful payment, using the payId stored by
     * weiXinPayHttp. A nonzero code shows the server message, opens GiftActivity and finishes this
     * screen. Code 0 only closes the dialog and leaves the user on this page.
     */
    private void getLotteryByPayId() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/orderController/getLotteryByPayId.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                JSONObject object = null;
                try {
                    dialog.dismiss();
                    object = new JSONObject(((String) result));
                    if (object.optInt("code") != 0) {
                        ToastUtil.show(WeeklyLotteryActivity.this, object.optString("msg"));
                        Intent intent = new Intent(WeeklyLotteryActivity.this, GiftActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.showDebug(WeeklyLotteryActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the rules dialog if it exists before the activity's window goes away.
        if (mGzDialog != null) {
            mGzDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Created by regToWx on the first share and reused for every later share.
     */
    private IWXAPI api;

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Inflates and wires a new share panel on every tap, then shows it full width at the bottom of
     * the root layout with the background dimmed to 0.4. Tapping outside the panel dismisses it.
     */
    private void shareOnClick() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        handleLogic(contentView);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f)//控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_weekly_lottery, Gravity.BOTTOM, 0, 0);

    }

    private void handleLogic(View contentView) {
        // One listener serves all three buttons and tells them apart by view id. The two share
        // buttons pass flag 1 or 2 to shareToWX before closing the panel; cancel only closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:
                        shareToWX(1);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:
                        share_pop.dissmiss();
                        break;
                }
            }
        };
        //设置 微信好友分享、微信朋友圈和取消 的监听
        contentView.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(listener);
    }

    //flag：表示分享的位置。1.分享到微信好友 2.分享到微信朋友圈
    private void shareToWX(int flag) {
        // The check builds its own short-lived API instance, so it works before regToWx has ever
        // run.
        if (!isWXAppInstalledAndSupported()) {
            ToastUtil.show(this, "未安装微信，或该版本不支持分享功能");
            return;
        }

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = "http://www.baidu.com";

        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = "星河周周乐大抽奖，快来参与！";
        msg.description = "";

        //压缩缩略图
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.weekly_top);
        // The resource image is scaled to a 100 by 100 thumbnail. Only the scaled copy is handed
        // to bmpToByteArray, which recycles it once it has been encoded.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("bkl");
        req.message = msg;
        // Flag 1 sends to a chat session; any other value, including 2, posts to the timeline.
        req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // api 只在 regToWx 中创建
        if (api == null) {
            regToWx();
        }
        api.sendReq(req);
    }

    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Gives each request a distinct transaction tag by appending the current time in milliseconds,
     * so bkl becomes bkl followed by that number. A null type yields the number alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes. PNG is lossless, so the quality
     * argument of 100 has no effect on the output. When needRecycle is true the bitmap is recycled
     * right after encoding and must not be drawn or reused by the caller.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Configures the lottery WebView and must run before the first load. JavaScript and DOM
     * storage are on for the page's scripts, file access is off, pages load without cache and text
     * is drawn at 170 percent.
     */
    private void setWebView() {
        WebSettings webSettings = web_lottery_weekly.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);//开启本地dom存储
        webSettings.setDatabaseEnabled(false);//关闭数据库存储
        webSettings.setAppCacheEnabled(true);//开启缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//图片自适应
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.supportMultipleWindows();  // 多窗口
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setAllowFileAccess(false); //设置不可访问文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setTextZoom(170);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        // From Lollipop onward, HTTP resources embedded in an HTTPS page are blocked. Older
        // versions skip this call because setMixedContentMode does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }
}
