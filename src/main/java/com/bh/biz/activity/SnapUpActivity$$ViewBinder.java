/*
 * Copies each view the snap-up screen needs from its layout into the matching field of a
 * SnapUpActivity, and clears those fields again. ButterKnife calls bind with a Finder and a source
 * once the content view exists, and calls unbind when the target is torn down. Both methods work
 * on the same 24 fields, so a field added to one must be added to the other. Until bind has run,
 * every one of these fields in the activity is null, and the activity's own code dereferences
 * them.
 */
package com.bh.biz.activity;

import android.view.View;

import com.bh.biz.R;

/**
 * T lets the same binder serve SnapUpActivity or a subclass of it. The binder writes the fields
 * directly, so they must stay non-private in the activity.
 */
public class SnapUpActivity$$ViewBinder<T extends com.bh.biz.activity.SnapUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is handled in two steps, find then cast, and every field is set in one pass with no
   * conditions. The quoted text only labels the field in error messages.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the quoted description when the
    // layout lacks it. A removed or renamed id in the layout therefore stops binding at once
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'");
    // castView casts the found view to the declared field type, which here is RelativeLayout. If
    // the layout uses another widget class for this id, the cast fails with the same description,
    // so a widget type changed in the layout needs the field type changed to match.
    target.rl_back_bar = finder.castView(view, R.id.rl_back_bar, "field 'rl_back_bar'");
    view = finder.findRequiredView(source, R.id.shou_address_layout, "field 'shou_address_layout'");
    target.shou_address_layout = finder.castView(view, R.id.shou_address_layout, "field 'shou_address_layout'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'add_address'");
    target.add_address = finder.castView(view, R.id.add_address, "field 'add_address'");
    view = finder.findRequiredView(source, R.id.w_itemViews, "field 'w_itemViews'");
    target.w_itemViews = finder.castView(view, R.id.w_itemViews, "field 'w_itemViews'");
    view = finder.findRequiredView(source, R.id.ll_delivery_submit, "field 'll_delivery_submit'");
    target.ll_delivery_submit = finder.castView(view, R.id.ll_delivery_submit, "field 'll_delivery_submit'");
    view = finder.findRequiredView(source, R.id.rl_sub_snap, "field 'rl_sub_snap'");
    target.rl_sub_snap = finder.castView(view, R.id.rl_sub_snap, "field 'rl_sub_snap'");
    view = finder.findRequiredView(source, R.id.rl_add_snap, "field 'rl_add_snap'");
    target.rl_add_snap = finder.castView(view, R.id.rl_add_snap, "field 'rl_add_snap'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The layout must use the custom TagTextView for this id, because refreshAddress calls its
    // setContentAndTag.
    view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
    target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
    view = finder.findRequiredView(source, R.id.tv_detail_address, "field 'tv_detail_address'");
    target.tv_detail_address = finder.castView(view, R.id.tv_detail_address, "field 'tv_detail_address'");
    view = finder.findRequiredView(source, R.id.tv_order_person_submit, "field 'tv_order_person_submit'");
    target.tv_order_person_submit = finder.castView(view, R.id.tv_order_person_submit, "field 'tv_order_person_submit'");
    view = finder.findRequiredView(source, R.id.tv_shipping_fee_wsciv, "field 'tv_shipping_fee_wsciv'");
    target.tv_shipping_fee_wsciv = finder.castView(view, R.id.tv_shipping_fee_wsciv, "field 'tv_shipping_fee_wsciv'");
    view = finder.findRequiredView(source, R.id.w_paymoney, "field 'w_paymoney'");
    target.w_paymoney = finder.castView(view, R.id.w_paymoney, "field 'w_paymoney'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.w_all_price, "field 'w_all_price'");
    target.w_all_price = finder.castView(view, R.id.w_all_price, "field 'w_all_price'");
    view = finder.findRequiredView(source, R.id.tv_type_delivery, "field 'tv_type_delivery'");
    target.tv_type_delivery = finder.castView(view, R.id.tv_type_delivery, "field 'tv_type_delivery'");
    view = finder.findRequiredView(source, R.id.tv_time_delivery, "field 'tv_time_delivery'");
    target.tv_time_delivery = finder.castView(view, R.id.tv_time_delivery, "field 'tv_time_delivery'");
    view = finder.findRequiredView(source, R.id.w_name, "field 'w_name'");
    target.w_name = finder.castView(view, R.id.w_name, "field 'w_name'");
    view = finder.findRequiredView(source, R.id.tv_old_price_snap, "field 'tv_old_price_snap'");
    target.tv_old_price_snap = finder.castView(view, R.id.tv_old_price_snap, "field 'tv_old_price_snap'");
    view = finder.findRequiredView(source, R.id.tv_meal_name_snap, "field 'tv_meal_name_snap'");
    target.tv_meal_name_snap = finder.castView(view, R.id.tv_meal_name_snap, "field 'tv_meal_name_snap'");
    view = finder.findRequiredView(source, R.id.tv_purchase_restriction_snap, "field 'tv_purchase_restriction_snap'");
    target.tv_purchase_restriction_snap = finder.castView(view, R.id.tv_purchase_restriction_snap, "field 'tv_purchase_restriction_snap'");
    view = finder.findRequiredView(source, R.id.tv_meal_num_snap, "field 'tv_meal_num_snap'");
    target.tv_meal_num_snap = finder.castView(view, R.id.tv_meal_num_snap, "field 'tv_meal_num_snap'");
    view = finder.findRequiredView(source, R.id.riv_meal_img_snap, "field 'riv_meal_img_snap'");
    target.riv_meal_img_snap = finder.castView(view, R.id.riv_meal_img_snap, "field 'riv_meal_img_snap'");
    // The remark field is an EditText; createLiveOrder reads its text as the order's remarks.
    view = finder.findRequiredView(source, R.id.w_mark, "field 'w_mark'");
    target.w_mark = finder.castView(view, R.id.w_mark, "field 'w_mark'");
  }

  /**
   * Sets each field written by bind back to null, in the same order, so the target no longer holds
   * the views of a closed screen. Any code that touches these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.rl_back_bar = null;
    target.shou_address_layout = null;
    target.add_address = null;
    target.w_itemViews = null;
    target.ll_delivery_submit = null;
    target.rl_sub_snap = null;
    target.rl_add_snap = null;
    target.scrollView = null;
    target.order_address = null;
    target.tv_detail_address = null;
    target.tv_order_person_submit = null;
    target.tv_shipping_fee_wsciv = null;
    target.w_paymoney = null;
    target.btn_commit = null;
    target.w_all_price = null;
    target.tv_type_delivery = null;
    target.tv_time_delivery = null;
    target.w_name = null;
    target.tv_old_price_snap = null;
    target.tv_meal_name_snap = null;
    target.tv_purchase_restriction_snap = null;
    target.tv_meal_num_snap = null;
    target.riv_meal_img_snap = null;
    target.w_mark = null;
  }
}
