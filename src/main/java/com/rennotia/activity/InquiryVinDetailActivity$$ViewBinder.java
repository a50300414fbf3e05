/*
 * Connects the detail screen's layout to its widget fields. bind looks up nine views in the given
 * source by resource id and stores each one, cast to the field's declared type, in the matching
 * field of the target activity. unbind clears those same nine fields. The activity relies on bind
 * having run before it touches any of them.
 */
package com.rennotia.activity;

import android.view.View;

import com.bh.biz.R;

public class InquiryVinDetailActivity$$ViewBinder<T extends com.rennotia.activity.InquiryVinDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which in ButterKnife throws an exception naming
   * the quoted field when the id is absent, so a layout that lacks any of these ids stops binding
   * at that point. castView then adapts the view to the field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send_friend_vin, "field 'tv_send_friend_vin'");
    target.tv_send_friend_vin = finder.castView(view, R.id.tv_send_friend_vin, "field 'tv_send_friend_vin'");
    view = finder.findRequiredView(source, R.id.tv_buy_accessories_vin, "field 'tv_buy_accessories_vin'");
    target.tv_buy_accessories_vin = finder.castView(view, R.id.tv_buy_accessories_vin, "field 'tv_buy_accessories_vin'");
    view = finder.findRequiredView(source, R.id.tv_car_info_vin_detail, "field 'tv_car_info_vin_detail'");
    target.tv_car_info_vin_detail = finder.castView(view, R.id.tv_car_info_vin_detail, "field 'tv_car_info_vin_detail'");
    view = finder.findRequiredView(source, R.id.ll_structure_diagram_vin, "field 'll_structure_diagram_vin'");
    target.ll_structure_diagram_vin = finder.castView(view, R.id.ll_structure_diagram_vin, "field 'll_structure_diagram_vin'");
    view = finder.findRequiredView(source, R.id.ll_mall_vin, "field 'll_mall_vin'");
    target.ll_mall_vin = finder.castView(view, R.id.ll_mall_vin, "field 'll_mall_vin'");
    view = finder.findRequiredView(source, R.id.ll_vin_detail, "field 'll_vin_detail'");
    target.ll_vin_detail = finder.castView(view, R.id.ll_vin_detail, "field 'll_vin_detail'");
    view = finder.findRequiredView(source, R.id.activity_inquiry_vin_detail, "field 'activity_inquiry_vin_detail'");
    target.activity_inquiry_vin_detail = finder.castView(view, R.id.activity_inquiry_vin_detail, "field 'activity_inquiry_vin_detail'");
    view = finder.findRequiredView(source, R.id.iv_img_logo_vin_detail, "field 'iv_img_logo_vin_detail'");
    target.iv_img_logo_vin_detail = finder.castView(view, R.id.iv_img_logo_vin_detail, "field 'iv_img_logo_vin_detail'");
    view = finder.findRequiredView(source, R.id.iv_car_img_vin_detail, "field 'iv_car_img_vin_detail'");
    target.iv_car_img_vin_detail = finder.castView(view, R.id.iv_car_img_vin_detail, "field 'iv_car_img_vin_detail'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer refers to the views
   * after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_send_friend_vin = null;
    target.tv_buy_accessories_vin = null;
    target.tv_car_info_vin_detail = null;
    target.ll_structure_diagram_vin = null;
    target.ll_mall_vin = null;
    target.ll_vin_detail = null;
    target.activity_inquiry_vin_detail = null;
    target.iv_img_logo_vin_detail = null;
    target.iv_car_img_vin_detail = null;
  }
}
