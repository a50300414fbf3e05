/*
 * Copies views out of an inflated layout into the fields of an InquiryActivity and later drops
 * them. bind looks up each resource id in the given source through the Finder and stores the
 * result on the target, casting it to the field's declared type where that type is narrower than
 * View. unbind sets the same twenty-one fields back to null. Both methods cover the same field
 * set, so a field added to one needs a matching line in the other, and bind has to run before the
 * activity reads any of these fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InquiryActivity$$ViewBinder<T extends InquiryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from source, so binding
   * stops at the first missing view. The quoted text only names the field in that error. The local
   * view is reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_brand_inquiry, "field 'rl_brand_inquiry'");
    target.rl_brand_inquiry = finder.castView(view, R.id.rl_brand_inquiry, "field 'rl_brand_inquiry'");
    view = finder.findRequiredView(source, R.id.rl_vin_inquiry, "field 'rl_vin_inquiry'");
    target.rl_vin_inquiry = finder.castView(view, R.id.rl_vin_inquiry, "field 'rl_vin_inquiry'");
    view = finder.findRequiredView(source, R.id.rl_oe_inquiry, "field 'rl_oe_inquiry'");
    target.rl_oe_inquiry = finder.castView(view, R.id.rl_oe_inquiry, "field 'rl_oe_inquiry'");
    view = finder.findRequiredView(source, R.id.rl_number_inquiry, "field 'rl_number_inquiry'");
    target.rl_number_inquiry = finder.castView(view, R.id.rl_number_inquiry, "field 'rl_number_inquiry'");
    view = finder.findRequiredView(source, R.id.rl_engine_inquiry, "field 'rl_engine_inquiry'");
    target.rl_engine_inquiry = finder.castView(view, R.id.rl_engine_inquiry, "field 'rl_engine_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_brand_inquiry, "field 'tv_brand_inquiry'");
    target.tv_brand_inquiry = finder.castView(view, R.id.tv_brand_inquiry, "field 'tv_brand_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_vin_inquiry, "field 'tv_vin_inquiry'");
    target.tv_vin_inquiry = finder.castView(view, R.id.tv_vin_inquiry, "field 'tv_vin_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_oe_inquiry, "field 'tv_oe_inquiry'");
    target.tv_oe_inquiry = finder.castView(view, R.id.tv_oe_inquiry, "field 'tv_oe_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_number_inquiry, "field 'tv_number_inquiry'");
    target.tv_number_inquiry = finder.castView(view, R.id.tv_number_inquiry, "field 'tv_number_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_engine_inquiry, "field 'tv_engine_inquiry'");
    target.tv_engine_inquiry = finder.castView(view, R.id.tv_engine_inquiry, "field 'tv_engine_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'");
    target.tv_ok_inquiry = finder.castView(view, R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_dialog_inquiry, "field 'tv_dialog_inquiry'");
    target.tv_dialog_inquiry = finder.castView(view, R.id.tv_dialog_inquiry, "field 'tv_dialog_inquiry'");
    // The five marker views are declared as plain View on the activity, so they are assigned
    // directly with no castView step.
    view = finder.findRequiredView(source, R.id.view_brand_inquiry, "field 'view_brand_inquiry'");
    target.view_brand_inquiry = view;
    view = finder.findRequiredView(source, R.id.view_vin_inquiry, "field 'view_vin_inquiry'");
    target.view_vin_inquiry = view;
    view = finder.findRequiredView(source, R.id.view_oe_inquiry, "field 'view_oe_inquiry'");
    target.view_oe_inquiry = view;
    view = finder.findRequiredView(source, R.id.view_number_inquiry, "field 'view_number_inquiry'");
    target.view_number_inquiry = view;
    view = finder.findRequiredView(source, R.id.view_engine_inquiry, "field 'view_engine_inquiry'");
    target.view_engine_inquiry = view;
    view = finder.findRequiredView(source, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    target.et_search_inquiry = finder.castView(view, R.id.et_search_inquiry, "field 'et_search_inquiry'");
    view = finder.findRequiredView(source, R.id.iv_vin_scan_inquiry, "field 'iv_vin_scan_inquiry'");
    target.iv_vin_scan_inquiry = finder.castView(view, R.id.iv_vin_scan_inquiry, "field 'iv_vin_scan_inquiry'");
    // castView casts to the field's declared type, here ListView and the custom SideBar. A view of
    // another class under the same id makes it throw rather than store a wrong type.
    view = finder.findRequiredView(source, R.id.lv_car_brand_inquiry, "field 'lv_car_brand_inquiry'");
    target.lv_car_brand_inquiry = finder.castView(view, R.id.lv_car_brand_inquiry, "field 'lv_car_brand_inquiry'");
    view = finder.findRequiredView(source, R.id.sb_index_inquiry, "field 'sb_index_inquiry'");
    target.sb_index_inquiry = finder.castView(view, R.id.sb_index_inquiry, "field 'sb_index_inquiry'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer holds its views after
   * unbinding. Any of these fields read after this call is null.
   */
  @Override
  public void unbind(T target) {
    target.rl_brand_inquiry = null;
    target.rl_vin_inquiry = null;
    target.rl_oe_inquiry = null;
    target.rl_number_inquiry = null;
    target.rl_engine_inquiry = null;
    target.tv_brand_inquiry = null;
    target.tv_vin_inquiry = null;
    target.tv_oe_inquiry = null;
    target.tv_number_inquiry = null;
    target.tv_engine_inquiry = null;
    target.tv_ok_inquiry = null;
    target.tv_dialog_inquiry = null;
    target.view_brand_inquiry = null;
    target.view_vin_inquiry = null;
    target.view_oe_inquiry = null;
    target.view_number_inquiry = null;
    target.view_engine_inquiry = null;
    target.et_search_inquiry = null;
    target.iv_vin_scan_inquiry = null;
    target.lv_car_brand_inquiry = null;
    target.sb_index_inquiry = null;
  }
}
