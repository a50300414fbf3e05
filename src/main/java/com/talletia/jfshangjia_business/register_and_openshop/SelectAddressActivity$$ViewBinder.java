/*
 * Binds the map view and the pull-to-refresh list of SelectAddressActivity to views in its layout
 * by id, and clears both fields again on unbind.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source, then cast to the field's declared type; the quoted
   * field name labels the error that ButterKnife raises when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_address_mapView, "field 'select_address_mapView'");
    target.select_address_mapView = finder.castView(view, R.id.select_address_mapView, "field 'select_address_mapView'");
    view = finder.findRequiredView(source, R.id.select_address_mptrv, "field 'select_address_mptrv'");
    target.select_address_mptrv = finder.castView(view, R.id.select_address_mptrv, "field 'select_address_mptrv'");
  }

  /**
   * Nulling both fields drops the activity's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.select_address_mapView = null;
    target.select_address_mptrv = null;
  }
}
