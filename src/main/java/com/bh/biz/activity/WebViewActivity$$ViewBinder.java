/*
 * Binds the required views R.id.web_lottery_weekly and R.id.progressBar to the web and progressBar
 * fields of a WebViewActivity. findRequiredView fails with the quoted field description if either
 * view is missing, and unbind sets both fields back to null.
 */
package com.bh.biz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_lottery_weekly, "field 'web'");
    target.web = (WebView) finder.castView(view, R.id.web_lottery_weekly, "field 'web'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.web = null;
    target.progressBar = null;
  }
}
