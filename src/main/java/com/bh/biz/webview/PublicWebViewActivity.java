/*
 * Shows a web page whose URL and title arrive as intent extras and keeps navigation inside one
 * WebView. initView reads the extras, configures the title bar, settings and clients, and only
 * then loads the URL with a timestamp parameter. A progress bar tracks loading and hides at
 * completion. The title-bar back icon and the hardware back key both step back through the WebView
 * history before the activity is allowed to finish.
 */
package com.bh.biz.webview;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;

public class PublicWebViewActivity extends BaseActivity {
    ProgressBar public_progressbar;
    WebView public_webview;

    private String title = "";
    private String url = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_public_webview_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // Extras are read first because setWebView shows the title and startLoad appends to the
        // url.
        getIntentData();
        // Settings and clients are installed before loading, so the first page already uses them.
        setWebView();
        startLoad();
    }

    private void startLoad() {
        // Append a timestamp so the page is not served from cache
        String timeParam = "currentTime=".concat(System.currentTimeMillis() + "");
        // "a.html" becomes "a.html?currentTime=…", while "a.html?x=1" becomes
        // "a.html?x=1&currentTime=…".
        url = url.contains("?") ? url + "&" + timeParam : url + "?" + timeParam;

        public_webview.loadUrl(url);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
    }

    private void setWebView() {
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon walks the page history first and closes the screen only when there
                // is nothing left to go back to.
                if (public_webview.canGoBack()) {
                    public_webview.goBack();
                } else {
                    finish();
                }
            }
        });
        setCenterTxt(title);
        WebSettings webSettings = public_webview.getSettings();
        // Caching is also turned off in the WebView itself, alongside the timestamp parameter.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.supportMultipleWindows();
        // File scheme access is disabled, including access from file URLs, while JavaScript stays
        // enabled.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        public_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view and true is returned, so links open here
                // rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        public_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (public_progressbar != null) {
                    // At 100 the bar is hidden; any lower value updates and reshows it, so a new
                    // navigation brings it back.
                    if (newProgress == 100) {
                        public_progressbar.setVisibility(View.GONE);
                    } else {
                        public_progressbar.setProgress(newProgress);
                        public_progressbar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        public_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; returning false when there is no history lets the
                // activity handle back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && public_webview.canGoBack()) {
                        public_webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
