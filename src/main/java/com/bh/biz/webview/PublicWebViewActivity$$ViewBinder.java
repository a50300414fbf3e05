/*
 * ButterKnife binder that looks up the progress bar and the web view by id in the source, casts
 * them and assigns them to the activity's fields; unbind sets both back to null.
 */
package com.bh.biz.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class PublicWebViewActivity$$ViewBinder<T extends PublicWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.public_progressbar, "field 'public_progressbar'");
    target.public_progressbar = (ProgressBar) finder.castView(view, R.id.public_progressbar, "field 'public_progressbar'");
    view = finder.findRequiredView(source, R.id.public_webview, "field 'public_webview'");
    target.public_webview = (WebView) finder.castView(view, R.id.public_webview, "field 'public_webview'");
  }

  @Override
  public void unbind(T target) {
    target.public_progressbar = null;
    target.public_webview = null;
  }
}
