/*
 * Shows a lottery draw page inside a WebView. initView sets up the title bar, applies the WebView
 * settings, loads the draw page for the current user and the "acode" extra, then attaches the
 * clients. MyWebViewClient watches page starts: when the gift-home URL begins to load, it opens
 * GiftActivity and finishes this activity.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bh.biz.App;
import com.bh.biz.R;

public class LotteryActivity extends com.talletia.business.base.BaseActivity  {

    WebView web;


    @Override
    public void initView() {
        setLeftBack();

        setCenterTxt("幸运大抽奖");
        setTraditionalTitleBar();

        // Settings are applied before the first loadUrl so JavaScript and storage are already on
        // for that page.
        setWebView();
        // The page is keyed by the logged-in user's id and the "acode" intent extra; a missing
        // extra is appended as the text "null".
        web.loadUrl("http://203.0.113.10:8604/lotteryDraw/getDrawView.do?userId=" + App.user.getUserId()+"&acode="+getIntent().getStringExtra("acode"));
        web.setWebViewClient(new MyWebViewClient());
        web.setWebChromeClient(webChromeClient);

    }
    /**
     * Turns on JavaScript, DOM storage, database storage and the app cache, fits the page to the
     * screen width, and lets JavaScript open windows.
     */
    private void setWebView() {
        WebSettings mWebSettings = web.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//支持js
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true); //开启 database storage API 功能
        mWebSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);//自适应屏幕
        mWebSettings.setUseWideViewPort(true);//自适应屏幕
        mWebSettings.supportMultipleWindows();
        //缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //webView单纯加载http：//和https：//都正常加载 ；但是加载混合模式的网页，https：//里面的链接是http://开头的就不能出来了
        //加上这句可以全局加载
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, http resources inside an https page are loaded instead of blocked.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
    /**
     * JavaScript alerts fall through to the default WebChromeClient handling.
     */
    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_lottery;
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Exact string match, so only this URL as written triggers the switch to GiftActivity,
            // and the activity finishes right after starting it.
            if ("http://gift-home.example/".equals(url)){
                Intent intent =new Intent(LotteryActivity.this,GiftActivity.class);
                startActivity(intent);
                LotteryActivity.this.finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again for the view's settings on every finished page.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
