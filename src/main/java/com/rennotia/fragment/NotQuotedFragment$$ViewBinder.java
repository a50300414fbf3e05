/*
 * Binds NotQuotedFragment's listview field to the view with id refresh_quoted and clears it on
 * unbind; the field name, not the id, is what appears in the error text if the view is missing.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class NotQuotedFragment$$ViewBinder<T extends NotQuotedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_quoted, "field 'listview'");
    target.listview = finder.castView(view, R.id.refresh_quoted, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
