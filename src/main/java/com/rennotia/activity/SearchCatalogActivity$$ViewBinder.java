/*
 * Binds SearchCatalogActivity's progress bar, pull-to-refresh web container and caption text view
 * from the layout; unbind nulls them again. The WebView itself is not bound here but is taken from
 * the container in initView.
 */
package com.rennotia.activity;

import android.view.View;

import com.bh.biz.R;

public class SearchCatalogActivity$$ViewBinder<T extends com.rennotia.activity.SearchCatalogActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_update, "field 'pb_update'");
    target.pb_update = finder.castView(view, R.id.pb_update, "field 'pb_update'");
    view = finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'");
    target.ptrsv_main = finder.castView(view, R.id.ptrsv_main, "field 'ptrsv_main'");
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
    target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.pb_update = null;
    target.ptrsv_main = null;
    target.tv_bg = null;
  }
}
