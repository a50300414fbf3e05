/*
 * Connects an InquiryOrderDetailsActivity to its five bound views, each looked up by resource id
 * within the given source. bind fills each view field of the target and unbind clears the same
 * five fields, so both methods must keep the same set of fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InquiryOrderDetailsActivity$$ViewBinder<T extends InquiryOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is first found as a required view and then cast to the field's declared type. The
   * quoted text names the field in any error the finder reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_inquiry_order, "field 'iv_img_inquiry_order'");
    target.iv_img_inquiry_order = finder.castView(view, R.id.iv_img_inquiry_order, "field 'iv_img_inquiry_order'");
    view = finder.findRequiredView(source, R.id.tv_name_product_quoter, "field 'tv_name_product_quoter'");
    target.tv_name_product_quoter = finder.castView(view, R.id.tv_name_product_quoter, "field 'tv_name_product_quoter'");
    view = finder.findRequiredView(source, R.id.tv_time_inquiry_order, "field 'tv_time_inquiry_order'");
    target.tv_time_inquiry_order = finder.castView(view, R.id.tv_time_inquiry_order, "field 'tv_time_inquiry_order'");
    view = finder.findRequiredView(source, R.id.tv_vin_inquiry_order, "field 'tv_vin_inquiry_order'");
    target.tv_vin_inquiry_order = finder.castView(view, R.id.tv_vin_inquiry_order, "field 'tv_vin_inquiry_order'");
    view = finder.findRequiredView(source, R.id.ll_inquiry_order_layout, "field 'll_inquiry_order_layout'");
    target.ll_inquiry_order_layout = finder.castView(view, R.id.ll_inquiry_order_layout, "field 'll_inquiry_order_layout'");
  }

  /**
   * Clears the target's references to every view that bind set, field for field.
   */
  @Override public void unbind(T target) {
    target.iv_img_inquiry_order = null;
    target.tv_name_product_quoter = null;
    target.tv_time_inquiry_order = null;
    target.tv_vin_inquiry_order = null;
    target.ll_inquiry_order_layout = null;
  }
}
