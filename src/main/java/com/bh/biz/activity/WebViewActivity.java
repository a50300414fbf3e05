/*
 * Shows a web page whose url and title come from the starting Intent, inside a WebView that keeps
 * all navigation in place. initView wires the back button to the WebView's history, applies
 * settings through setWebView, loads the url, and drives the progress bar from WebChromeClient
 * progress.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;

public class WebViewActivity extends BaseActivity {

    /**
     * web and progressBar are filled by WebViewActivity$$ViewBinder before initView uses them.
     */
    WebView web;

    private String url="";
    ProgressBar progressBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {

        try {

            setTraditionalTitleBar();
            setLeftIco(R.drawable.back);
            setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back steps through the page history first and closes the activity only when
                    // no earlier page is left.
                    if (web.canGoBack()) {
                        web.goBack();
                    } else {
                        finish();
                    }
                }
            });


            Intent intent = getIntent();
            url = intent.getStringExtra("url");

            // An empty url closes the activity at once and nothing is loaded.
            if ("".equals(url)) {
                finish();
                return;
            }
            String title = intent.getStringExtra("title");
            setCenterTxt(title);
            // Settings are applied before the first loadUrl, so the first page already uses them.
            setWebView();
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //设置重定向自己处理
                    view.loadUrl(url);
                    // Returning true after loadUrl keeps every link inside this WebView instead of
                    // handing it to another app.
                    return true;
                }
            });
            web.loadUrl(url);
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    try {
                        // At 100 the bar is hidden. Any lower value shows it with that percentage,
                        // so a new page load makes it visible again.
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(progress);
                        }
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){
        }
    }
    private void setWebView() {
        WebSettings webSettings = web.getSettings(); // 获得webview的配置项
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // HTML5的本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);

        webSettings.supportMultipleWindows();

        // Every load goes to the network and ignores the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认编码
        // Text is scaled to 170 percent of its normal size.
        webSettings.setTextZoom(170);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持HTTPS和HTTP混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
