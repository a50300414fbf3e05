/*
 * Shows a web page inside the app. The title bar is set before loading, and a missing url leaves
 * the WebView blank.
 */
package com.talletia.business.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bh.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * 网页：标题 title、地址 url（有 param 时把它作为表单内容 POST 过去）；
 * 从消息中心进来时看消息 modle 的正文页
 */
public class WebViewActivity extends BaseActivity {

	@Override
	public int getContentViewId() {
		return R.layout.activity_store_webview;
	}

	@Override
	public void initView() {
		setLeftBack();
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		String param = getIntent().getStringExtra("param");
		NewsModle modle = (NewsModle) getIntent().getSerializableExtra("modle");
		// A message extra overrides the plain title and url extras.
		if (modle != null) {
			title = modle.getTitle();
			url = modle.getBodyUrl();
		}
		// A missing title shows as an empty header instead of the text "null".
		setCenterTxt(title == null ? "" : title);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		if (url == null) {
			return;
		}
		if (param != null) {
			// param becomes the raw POST body, encoded by getBytes() with the platform default
			// charset.
			webView.postUrl(url, param.getBytes());
		} else {
			webView.loadUrl(url);
		}
	}
}
