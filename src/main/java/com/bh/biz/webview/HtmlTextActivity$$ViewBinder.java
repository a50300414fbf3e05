/*
 * ButterKnife binder that finds the required tv_html view in the source, casts it to TextView and
 * stores it on the activity; unbind clears that reference again.
 */
package com.bh.biz.webview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class HtmlTextActivity$$ViewBinder<T extends HtmlTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_html, "field 'tv_html'");
    target.tv_html = (TextView) finder.castView(view, R.id.tv_html, "field 'tv_html'");
  }

  @Override
  public void unbind(T target) {
    target.tv_html = null;
  }
}
