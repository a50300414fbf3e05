/*
 * Binds ThreePacksWaitFragment's views through ButterKnife. bind looks up the required view with
 * id sale_return_list, casts it and stores it in the fragment's listview field. unbind sets that
 * field back to null.
 */
package com.rennotia.lhq.threePacks.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class ThreePacksWaitFragment$$ViewBinder<T extends ThreePacksWaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sale_return_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.sale_return_list, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
