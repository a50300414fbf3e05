/*
 * Binds the four views that the screen's fields need. Each view is looked up by resource id in the
 * source and cast to its field's type. unbind clears those same fields again.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InquiryEpcActivity$$ViewBinder<T extends com.rennotia.activity.InquiryEpcActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found as a required view and then cast to the field's declared type. The
   * quoted text names the field in ButterKnife's error when an id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_logo_epc, "field 'iv_img_logo_epc'");
    target.iv_img_logo_epc = finder.castView(view, R.id.iv_img_logo_epc, "field 'iv_img_logo_epc'");
    view = finder.findRequiredView(source, R.id.tv_car_info_epc, "field 'tv_car_info_epc'");
    target.tv_car_info_epc = finder.castView(view, R.id.tv_car_info_epc, "field 'tv_car_info_epc'");
    view = finder.findRequiredView(source, R.id.ll_main_group_epc, "field 'll_main_group_epc'");
    target.ll_main_group_epc = finder.castView(view, R.id.ll_main_group_epc, "field 'll_main_group_epc'");
    view = finder.findRequiredView(source, R.id.et_search_inquiry_oe, "field 'et_search_inquiry_oe'");
    target.et_search_inquiry_oe = finder.castView(view, R.id.et_search_inquiry_oe, "field 'et_search_inquiry_oe'");
  }

  /**
   * Sets every bound field back to null so the target stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.iv_img_logo_epc = null;
    target.tv_car_info_epc = null;
    target.ll_main_group_epc = null;
    target.et_search_inquiry_oe = null;
  }
}
