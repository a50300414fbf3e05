/*
 * Binds LotteryActivity's web field to the web_lottery view, found as a required view and cast to
 * WebView, and sets it back to null on unbind.
 */
package com.bh.biz.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class LotteryActivity$$ViewBinder<T extends LotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.web_lottery, "field 'web'");
      target.web = finder.castView(view, R.id.web_lottery, "field 'web'");

  }

  @Override public void unbind(T target) {
      target.web = null;

  }
}
