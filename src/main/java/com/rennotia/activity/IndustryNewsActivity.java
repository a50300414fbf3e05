/*
 * A fragment that shows a web page in a WebView with a progress bar and a status-bar spacer.
 * initView sizes the spacer, configures the WebView in setWebView and only then calls startLoad,
 * so the clients and settings are in place before the first request. Links open in the same
 * WebView, the bar tracks loading progress, and the back key steps back through page history
 * before leaving.
 */
package com.rennotia.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;
import com.rennotia.utils.ScreenUtil;

/**
 * Fragment 中显示行业新闻网页
 */
public class IndustryNewsActivity extends BaseFragment implements View.OnClickListener{
    @Override public int getContentViewId() {
        return R.layout.manage_descript_detail_layout;
    }

    private Animation ani;
    private ProgressBar public_progressbar;
    private WebView public_webview;

    @Override
    public void initView() {
        setTraditionalTitleBar(getActivity());

        View viewHeight = view.findViewById(R.id.view_height);
        ViewGroup.LayoutParams params = viewHeight.getLayoutParams();
        //占位控件的高设为状态栏高度
        params.height = ScreenUtil.getStatusBarHeight(getContext());
        viewHeight.setLayoutParams(params);
        setCenterTxt("行业新闻");
        public_progressbar = (ProgressBar) view.findViewById(R.id.public_progressbar);
        public_webview = (WebView) view.findViewById(R.id.public_webview);
        setWebView();
        startLoad();
    }

    @Override public void onClick(View v) {
        ani = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_action);
        v.startAnimation(ani);
        v.getId();
    }

    //加载url地址
    void startLoad() {
        // A millisecond timestamp query parameter makes each load's URL unique, which together
        // with LOAD_NO_CACHE keeps a stale copy from being shown.
        String currentTime = "currentTime=" + System.currentTimeMillis();
        String Url1 = "https://url.cn/5qUpQ70?" + currentTime;
        public_webview.loadUrl(Url1);
    }

    //浏览器的参数设置
    void setWebView() {
        WebSettings settings = public_webview.getSettings();
        // setMixedContentMode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        public_webview.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing the link to another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前 WebView 中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        public_webview.setWebChromeClient(new WebChromeClient() {
            /***
             * 返回当前加载的进度
             ***/
            @Override public void onProgressChanged(WebView view, int newProgress) {
                //加载进度到100%的时候隐藏加载进度的条
                if (newProgress == 100) {
                    public_progressbar.setVisibility(View.GONE);
                } else {
                    // Below 100 the bar is updated and made visible again, so a new page load
                    // after completion shows it once more.
                    public_progressbar.setProgress(newProgress);
                    public_progressbar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        public_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so one press goes back one page; when there
                // is no history, false leaves the event to the default back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && public_webview.canGoBack()) {
                    // 按返回键操作并且能回退网页
                    public_webview.goBack();
                    // 后退
                    return true;
                }
                return false;
            }
        });
    }
}
