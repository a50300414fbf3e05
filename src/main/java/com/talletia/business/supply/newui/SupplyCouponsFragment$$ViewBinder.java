/*
 * Binds SupplyCouponsFragment's tabView field to the order_tab_viewpager view, cast to TopTabView,
 * and nulls it on unbind; initView depends on this binding having run.
 */
package com.talletia.business.supply.newui;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class SupplyCouponsFragment$$ViewBinder<T extends SupplyCouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override public void unbind(T target) {
    target.tabView = null;
  }
}
