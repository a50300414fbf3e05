/*
 * Binds the add-address area and the pull-to-refresh list of SupplyAddressManagerActivity by id,
 * failing the bind if either is missing; unbind sets both fields back to null.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class SupplyAddressManagerActivity$$ViewBinder<T extends SupplyAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_address_add, "field 'll_address_add'");
    target.ll_address_add = view;
    // The listview field is bound to the view whose id is supply_list.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.supply_list, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.ll_address_add = null;
    target.listview = null;
  }
}
