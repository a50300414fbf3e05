/*
 * Binds the TopTabView with id fragment_sale_return_main_viewpager to
 * SaleReturnMainFragment.tabView and sets it back to null on unbind. initView needs the field to
 * be set before it adds the tabs.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class SaleReturnMainFragment$$ViewBinder<T extends SaleReturnMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_sale_return_main_viewpager, "field 'tabView'");
    target.tabView = (TopTabView) finder.castView(view, R.id.fragment_sale_return_main_viewpager, "field 'tabView'");
  }

  @Override
  public void unbind(T target) {
    target.tabView = null;
  }
}
