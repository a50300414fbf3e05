/*
 * Binds the MyPullToRefreshView with id sale_return_list, the same id SaleReturnFragment uses, to
 * SaleReturnHistoryFragment.listview, and clears the field on unbind. A missing view or one of the
 * wrong type makes binding throw.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class SaleReturnHistoryFragment$$ViewBinder<T extends SaleReturnHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sale_return_list, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.sale_return_list, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
