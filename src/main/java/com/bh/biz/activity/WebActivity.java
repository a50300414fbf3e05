/*
 * Shows a web page named by the launching intent. initView takes the title and url extras, applies
 * the WebView settings and loads the url. It also keeps link navigation inside the view and drives
 * the progress bar from page progress. The back bar and the back key both go through back(), which
 * steps through the WebView's history before closing the activity.
 */
package com.bh.biz.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;

/**
 * 加载网页
 */

public class WebActivity extends BaseActivity {

   @Bind(R.id.web)
    WebView web;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private String url = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }


    @Override
    public void initView() {

        try {

           setColorStatusBar(R.color.white, true);
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            setTitle(title);

            url = intent.getStringExtra("url");


            // The settings are applied before loadUrl, so they already hold for the first page.
            setWebView();

            web.loadUrl(url);
            web.setWebViewClient(new WebViewClient() {
                // This overload takes a WebResourceRequest and exists only from API 24, hence the
                // TargetApi annotation.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Every link loads its own target inside this WebView.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        // At 100 the bar is hidden; any lower value shows it and sets its
                        // progress, so the bar comes back whenever a new page starts loading.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }catch (Exception ex){}

                }
            });

            findViewById(R.id.rl_back_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * 设置webview
     */
    private void setWebView() {
        try {
            WebSettings mWebSettings = web.getSettings();
            // 支持js
            mWebSettings.setJavaScriptEnabled(true);
            // 自适应屏幕
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebSettings.setLoadWithOverviewMode(true);

            mWebSettings.setUseWideViewPort(false);

            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.supportMultipleWindows();
            // The HTTP cache is not used, so each load goes to the network; database and app cache
            // storage are off while DOM storage stays on.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setDatabaseEnabled(false);
            mWebSettings.setAppCacheEnabled(false);

            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setNeedInitialFocus(true);
            mWebSettings.setTextSize(WebSettings.TextSize.SMALLER);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            mWebSettings.setLoadsImagesAutomatically(true);
            /**设置编码 */
            mWebSettings.setDefaultTextEncodingName("UTF-8");
            // setMixedContentMode exists from API 21, so older devices skip it; from 21 on, HTTPS
            // pages do not load HTTP subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * 重写返回按钮接听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, so holding the key does not step
        // back repeatedly; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back() {
        // Goes back one page while the history has one, and finishes the activity at the first
        // page.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

}
