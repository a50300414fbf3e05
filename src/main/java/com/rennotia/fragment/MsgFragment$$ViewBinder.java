/*
 * Binds the lv_news pull-to-refresh list of a MsgFragment: bind looks up the required view by id
 * and casts it into the field, and unbind sets the field back to null.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
    target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the fragment stop holding the view.
    target.lv_news = null;
  }
}
