/*
 * Binds the MyPullToRefreshView with id refresh_quoted to QuotedFragment.listview and sets the
 * field back to null on unbind. findRequiredView throws if the view is missing, and castView
 * throws if it is of the wrong type.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class QuotedFragment$$ViewBinder<T extends QuotedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_quoted, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.refresh_quoted, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
