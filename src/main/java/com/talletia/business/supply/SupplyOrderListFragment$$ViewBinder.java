/*
 * Binds the fragment's list field: bind looks up the required view with id supply_cartlist, casts
 * it to the field's type and assigns it, and unbind clears the reference.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplyOrderListFragment$$ViewBinder<T extends SupplyOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
    target.listview = finder.castView(view, R.id.supply_cartlist, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
