/*
 * Stand-in for Android-PullToRefresh, modified copy (com.handmark.pulltorefresh.library): a
 * refreshable WebView. Its page-progress client ends the refresh at 100% and passes the progress
 * to the ProgressChangeListener (added in the modified copy).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public interface ProgressChangeListener {
        void onProgressChanged(WebView webView, int progress);
    }

    private ProgressChangeListener progressChangeListener;

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // The AttributeSet is not passed on here, while the library creates its WebView with these
        // attributes.
        WebView webView = new WebView(context);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    onRefreshComplete();
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(view, progress);
                }
            }
        });
        return webView;
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressChangeListener = listener;
    }
}
