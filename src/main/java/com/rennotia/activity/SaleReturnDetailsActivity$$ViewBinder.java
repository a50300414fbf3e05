/*
 * Connects the view fields of SaleReturnDetailsActivity to the views in its layout, for
 * ButterKnife. bind looks up each required view by resource id in the source and casts it to the
 * field's declared type. unbind sets the same eleven fields back to null, so the activity stops
 * holding its views.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Typed on T, so one binder also serves subclasses of SaleReturnDetailsActivity that inherit these
 * package-visible fields.
 */
public class SaleReturnDetailsActivity$$ViewBinder<T extends SaleReturnDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the source layout. The quoted field name
   * only appears in that error message, so a renamed layout id fails at bind time rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_supply_name, "field 'tv_supply_name'");
    target.tv_supply_name = finder.castView(view, R.id.tv_supply_name, "field 'tv_supply_name'");
    view = finder.findRequiredView(source, R.id.tv_order_origin, "field 'tv_order_origin'");
    target.tv_order_origin = finder.castView(view, R.id.tv_order_origin, "field 'tv_order_origin'");
    view = finder.findRequiredView(source, R.id.tv_sale_return_reason, "field 'tv_sale_return_reason'");
    target.tv_sale_return_reason = finder.castView(view, R.id.tv_sale_return_reason, "field 'tv_sale_return_reason'");
    view = finder.findRequiredView(source, R.id.tv_sale_return_reason_info, "field 'tv_sale_return_reason_info'");
    target.tv_sale_return_reason_info = finder.castView(view, R.id.tv_sale_return_reason_info, "field 'tv_sale_return_reason_info'");
    view = finder.findRequiredView(source, R.id.tv_sale_return_submit, "field 'tv_sale_return_submit'");
    target.tv_sale_return_submit = finder.castView(view, R.id.tv_sale_return_submit, "field 'tv_sale_return_submit'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tv_userphone'");
    target.tv_userphone = finder.castView(view, R.id.tv_userphone, "field 'tv_userphone'");
    view = finder.findRequiredView(source, R.id.tv_user_adder, "field 'tv_user_adder'");
    target.tv_user_adder = finder.castView(view, R.id.tv_user_adder, "field 'tv_user_adder'");
    view = finder.findRequiredView(source, R.id.tv_more_reason, "field 'tv_more_reason'");
    target.tv_more_reason = finder.castView(view, R.id.tv_more_reason, "field 'tv_more_reason'");
    // The field is named pop_parent but its id is sale_return_parent. Its declared type is plain
    // View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.sale_return_parent, "field 'pop_parent'");
    target.pop_parent = view;
    view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
    target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
  }

  /**
   * Clears every field that bind assigned, in the same order. A field added to bind should also be
   * added here.
   */
  @Override public void unbind(T target) {
    target.tv_supply_name = null;
    target.tv_order_origin = null;
    target.tv_sale_return_reason = null;
    target.tv_sale_return_reason_info = null;
    target.tv_sale_return_submit = null;
    target.tv_userName = null;
    target.tv_userphone = null;
    target.tv_user_adder = null;
    target.tv_more_reason = null;
    target.pop_parent = null;
    target.items_view = null;
  }
}
