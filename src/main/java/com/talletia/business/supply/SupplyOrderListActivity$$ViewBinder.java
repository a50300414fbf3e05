/*
 * Binds the activity's tabView to the required order_tab_viewpager view, and clears the field on
 * unbind so the view is no longer held.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class SupplyOrderListActivity$$ViewBinder<T extends com.talletia.business.supply.SupplyOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override
  public void unbind(T target) {
    target.tabView = null;
  }
}
