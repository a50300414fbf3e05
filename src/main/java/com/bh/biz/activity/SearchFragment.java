/*
 * Hosts a fixed search web page in a pull-to-refresh container with pulling disabled, showing load
 * progress and a caption with the page's host name. initView must run with the views bound: it
 * blanks the refresh labels, sets the WebView options, attaches a chrome client and a progress
 * listener, fills the caption and finally starts the load. A page's request for a file is answered
 * by saving its callback in a field and launching a system content chooser; onActivityResult
 * passes the chosen item to whichever callback is pending and then clears it.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag for the debug log lines written each time the page opens a file chooser.
     */
    private String TAG = "SearchFragment";

    @Bind(R.id.pb_update)
    ProgressBar pb_update;
    @Bind(R.id.ptrsv_main)
    PullToRefreshWebView ptrsv_main;
    WebView wv_main;
    @Bind(R.id.tv_bg)
    TextView tv_bg;

    /**
     * Callbacks waiting for a chooser result; only one of them is expected to be set at a time,
     * and both are cleared once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code passed with every chooser launch and checked first in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE=1;

    private String bodyUrl = "https://search.example/h5/";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {

        setCenterTxt("搜索");

        //清空下拉刷新的提示文字和图标，并禁用下拉刷新
        ptrsv_main.getLoadingLayoutProxy().setRefreshingLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setPullLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setReleaseLabel(null);
        ptrsv_main.getLoadingLayoutProxy().setLoadingDrawable(null);
        ptrsv_main.setMode(PullToRefreshBase.Mode.DISABLED);

        // Settings and the chrome client go on the inner WebView obtained from the container, not
        // on the container itself.
        wv_main = ptrsv_main.getRefreshableView();

        WebSettings webSettings = wv_main.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置存储参数
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //设置缩放参数
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.supportMultipleWindows();
        //文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        //只允许加载图片等被动混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //加载完成时结束刷新，并处理网页的文件选择
        wv_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // ptrsv_main is checked because unbind may already have set it to null when a late
                // progress event arrives.
                if(i==100&&ptrsv_main!=null){
                    ptrsv_main.onRefreshComplete();
                }
            }
            // None of these overloads is declared by WebChromeClient, hence no @Override;
            // acceptType and capture are not used, and the chooser always accepts any type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                SearchFragment.this.startActivityForResult( Intent.createChooser( i, "文件浏览" ), FILECHOOSER_RESULTCODE );
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                SearchFragment.this.startActivityForResult(Intent.createChooser(i, "文件浏览r"), FILECHOOSER_RESULTCODE);

            }

            // Returning true means this class takes over the callback and must answer it later in
            // onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                SearchFragment.this.startActivityForResult( Intent.createChooser( intent, "文件浏览" ), FILECHOOSER_RESULTCODE );
                return true;
            }

            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture ) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = uploadMsg;
                Intent i = new Intent( Intent.ACTION_GET_CONTENT );
                i.addCategory( Intent.CATEGORY_OPENABLE );
                i.setType( "*/*" );
                SearchFragment.this.startActivityForResult( Intent.createChooser( i, "文件浏览" ), FILECHOOSER_RESULTCODE );
            }
        });

        // The bar disappears once progress hits 100 and otherwise tracks the current percentage.
        ptrsv_main.setProgressChangeListener(new PullToRefreshWebView.ProgressChangeListener() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    pb_update.setVisibility(View.GONE);
                } else {
                    pb_update.setProgress(i);
                }
            }
        });
        // The caption uses the same URL as the load and is set first, so it is visible while the
        // page loads.
        setTv_bg(bodyUrl);
        wv_main.loadUrl(bodyUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class call above.
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        // Cancelling the chooser, or getting no data back, yields null, which the page treats as
        // no file selected.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        // The array callback takes priority over the single-Uri one, and each is nulled after use
        // so the next chooser starts fresh.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    void setTv_bg(String url){
        try{
            int i=url.indexOf("://");
            if(i!=-1) {
                url=url.substring(i+3,url.length());
                i=url.indexOf("/");
                if(i!=-1){
                    url=url.substring(0, i);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        tv_bg.setText("网页由 "+url+" 提供");
    }
}
