/*
 * Copies seven views from a ButterKnife source into the matching package-visible fields of an
 * OrderDetailActivity, and clears them again on unbind. bind looks each view up by its R.id
 * through the Finder, which works over whatever object the source is. It then casts the view to
 * the field's declared type and stores it. unbind nulls the same seven fields so the target stops
 * holding the views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids throws here with a
   * message quoting the field description instead of leaving a null field. castView also throws if
   * the found view has a different class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number_order_detail, "field 'tv_number_order_detail'");
    target.tv_number_order_detail = (TextView) finder.castView(view, R.id.tv_number_order_detail, "field 'tv_number_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_money_order_detail, "field 'tv_money_order_detail'");
    target.tv_money_order_detail = (TextView) finder.castView(view, R.id.tv_money_order_detail, "field 'tv_money_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_all_count_order_detail, "field 'tv_all_count_order_detail'");
    target.tv_all_count_order_detail = (TextView) finder.castView(view, R.id.tv_all_count_order_detail, "field 'tv_all_count_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_contact_order_detail, "field 'tv_contact_order_detail'");
    target.tv_contact_order_detail = (TextView) finder.castView(view, R.id.tv_contact_order_detail, "field 'tv_contact_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_phone_order_detail, "field 'tv_phone_order_detail'");
    target.tv_phone_order_detail = (TextView) finder.castView(view, R.id.tv_phone_order_detail, "field 'tv_phone_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_address_order_detail, "field 'tv_address_order_detail'");
    target.tv_address_order_detail = (TextView) finder.castView(view, R.id.tv_address_order_detail, "field 'tv_address_order_detail'");
    view = finder.findRequiredView(source, R.id.ll_goods_info_detail, "field 'll_goods_info_detail'");
    target.ll_goods_info_detail = (LinearLayout) finder.castView(view, R.id.ll_goods_info_detail, "field 'll_goods_info_detail'");
  }

  /**
   * Nulls exactly the seven fields that bind fills, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tv_number_order_detail = null;
    target.tv_money_order_detail = null;
    target.tv_all_count_order_detail = null;
    target.tv_contact_order_detail = null;
    target.tv_phone_order_detail = null;
    target.tv_address_order_detail = null;
    target.ll_goods_info_detail = null;
  }
}
