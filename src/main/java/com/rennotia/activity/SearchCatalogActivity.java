/*
 * Shows a fixed web page in a WebView held by a pull-to-refresh container whose pulling is turned
 * off. A progress bar tracks loading, and a caption names the page's host. File-upload requests
 * from the page open a system content picker. onActivityResult passes the chosen Uri to whichever
 * pending WebView callback was stored, then clears it. The two callback fields are the state
 * shared between the chrome client and the result handler.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SearchCatalogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties each picker launch to its result in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    ProgressBar pb_update;
    PullToRefreshWebView ptrsv_main;
    WebView wv_main;
    TextView tv_bg;
    /**
     * Pending callback from an openFileChooser overload, which takes a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes a Uri array; onActivityResult checks
     * this one first.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String TAG = SearchCatalogActivity.class.getSimpleName();
    private String bodyUrl = "https://catalog.example/h5/";

    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("搜索");

        // 下拉加载
        ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
        // Labels and the loading drawable are cleared, and the mode is DISABLED, so the container
        // only hosts the WebView and never refreshes by pulling.
        ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);// 下拉刷新

        // The WebView is created by the container, so it can only be read after binding.
        wv_main = ptrsv_main.getRefreshableView();
        WebSettings set = wv_main.getSettings();
        // 允许使用js
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        set.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能

        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置支持图片适应屏幕
        set.setLoadWithOverviewMode(true);
        set.setUseWideViewPort(true);
        set.supportMultipleWindows();
        set.setAllowFileAccess(true);
        set.setNeedInitialFocus(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setLoadsImagesAutomatically(true);// 支持自动加载图片
        set.setDefaultTextEncodingName("UTF-8");
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 加载网页监视请求
        wv_main.setWebChromeClient(new WebChromeClient() {
            // Ends any refresh state on the container once loading reaches 100.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    // 加载完成
                    if (ptrsv_main != null) {
                        ptrsv_main.onRefreshComplete();
                    }
                }
            }

            // These openFileChooser overloads are not part of WebChromeClient's public API, so
            // they carry no @Override. Each stores the single-Uri callback and opens the same
            // any-type picker; acceptType and capture are ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件浏览"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件浏览r"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件浏览"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件浏览"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        // Updates the bar while loading and hides it at 100; nothing in this class makes it
        // visible again.
        ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    pb_update.setVisibility(View.GONE);
                } else {
                    pb_update.setProgress(progress);
                }
            }
        });

        // The caption is set from the same URL that is loaded.
        setTv_bg(bodyUrl);
        wv_main.loadUrl(bodyUrl);
    }

    void setTv_bg(String url) {
        try {
            int i = url.indexOf("://");
            if (i != -1) {
                url = url.substring(i + 3, url.length());
                int j = url.indexOf("/");
                if (j != -1) {
                    url = url.substring(0, j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_bg.setText("网页由 " + url + " 提供");
    }

    /**
     * No ids are handled, so every click is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are not file-chooser answers and are left alone.
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        // A cancelled pick or missing data yields null, which is still delivered so the page's
        // pending request is released.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (mUploadCallbackAboveL != null) {
            // The array callback gets null rather than an empty array when nothing was picked.
            // Each callback is cleared after use so the next chooser request starts fresh.
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
