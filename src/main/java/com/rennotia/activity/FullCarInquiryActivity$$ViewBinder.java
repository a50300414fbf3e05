/*
 * Connects ten views from the activity's layout to the matching fields of a
 * FullCarInquiryActivity, and releases them again. bind finds each view by its resource id through
 * the Finder, casts it to the field's declared type and stores it on the target. ButterKnife's
 * findRequiredView fails at once when an id is absent from the layout, and the quoted field name
 * is used in that error. unbind sets the same ten fields back to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class FullCarInquiryActivity$$ViewBinder<T extends com.rennotia.activity.FullCarInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup before its cast, so no view is kept here between
    // steps.
    View view;
    view = finder.findRequiredView(source, R.id.tv_vin_full, "field 'tv_vin_full'");
    target.tv_vin_full = finder.castView(view, R.id.tv_vin_full, "field 'tv_vin_full'");
    view = finder.findRequiredView(source, R.id.tv_oe_full, "field 'tv_oe_full'");
    target.tv_oe_full = finder.castView(view, R.id.tv_oe_full, "field 'tv_oe_full'");
    view = finder.findRequiredView(source, R.id.rcv_brand_car_full, "field 'rcv_brand_car_full'");
    target.rcv_brand_car_full = finder.castView(view, R.id.rcv_brand_car_full, "field 'rcv_brand_car_full'");
    view = finder.findRequiredView(source, R.id.sb_index_inquiry, "field 'sb_index_inquiry'");
    target.sb_index_inquiry = finder.castView(view, R.id.sb_index_inquiry, "field 'sb_index_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_dialog_full, "field 'tv_dialog_full'");
    target.tv_dialog_full = finder.castView(view, R.id.tv_dialog_full, "field 'tv_dialog_full'");
    view = finder.findRequiredView(source, R.id.rcv_hosts_side_full, "field 'rcv_hosts_side_full'");
    target.rcv_hosts_side_full = finder.castView(view, R.id.rcv_hosts_side_full, "field 'rcv_hosts_side_full'");
    view = finder.findRequiredView(source, R.id.rl_main_engine_factory_full, "field 'rl_main_engine_factory_full'");
    target.rl_main_engine_factory_full = finder.castView(view, R.id.rl_main_engine_factory_full, "field 'rl_main_engine_factory_full'");
    view = finder.findRequiredView(source, R.id.iv_dismiss_full, "field 'iv_dismiss_full'");
    target.iv_dismiss_full = finder.castView(view, R.id.iv_dismiss_full, "field 'iv_dismiss_full'");
    view = finder.findRequiredView(source, R.id.ll_brand_full, "field 'll_brand_full'");
    target.ll_brand_full = finder.castView(view, R.id.ll_brand_full, "field 'll_brand_full'");
    view = finder.findRequiredView(source, R.id.rcv_main_engine_full, "field 'rcv_main_engine_full'");
    target.rcv_main_engine_full = finder.castView(view, R.id.rcv_main_engine_full, "field 'rcv_main_engine_full'");
  }

  /**
   * Every field assigned in bind must also be cleared here, so a binding added above needs its
   * matching null below.
   */
  @Override
  public void unbind(T target) {
    target.tv_vin_full = null;
    target.tv_oe_full = null;
    target.rcv_brand_car_full = null;
    target.sb_index_inquiry = null;
    target.tv_dialog_full = null;
    target.rcv_hosts_side_full = null;
    target.rl_main_engine_factory_full = null;
    target.iv_dismiss_full = null;
    target.ll_brand_full = null;
    target.rcv_main_engine_full = null;
  }
}
