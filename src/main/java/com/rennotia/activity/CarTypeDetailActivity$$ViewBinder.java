/*
 * Connects the view fields of CarTypeDetailActivity to views in its inflated layout, and later
 * drops those references. bind looks up each resource id in the source through the ButterKnife
 * Finder, casts the result to the field's declared type and assigns it on the target. unbind sets
 * the same fields back to null. bind must run before the activity reads any of these fields,
 * because initView and parseaDada write to them directly. After unbind, the fields no longer point
 * at views.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type parameter is bounded by CarTypeDetailActivity, so this binder also serves subclasses.
 * It can assign the activity's package-private fields directly because both classes share a
 * package.
 */
public class CarTypeDetailActivity$$ViewBinder<T extends CarTypeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and target is the activity whose fields are
   * filled. The quoted description passed to every Finder call names the field in ButterKnife's
   * error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from findRequiredView to the
    // matching castView call on the next line.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout. Binding
    // stops at the first missing id, so a bind that returns normally leaves no field null.
    view = finder.findRequiredView(source, R.id.tv_epc_structure_diagram, "field 'tv_epc_structure_diagram'");
    // castView converts the found view to the field's type, TextView here. A layout view of an
    // incompatible class fails at this point, with the description naming the field.
    target.tv_epc_structure_diagram = finder.castView(view, R.id.tv_epc_structure_diagram, "field 'tv_epc_structure_diagram'");
    // This is the text view whose click listener opens the full car inquiry screen in onClick.
    view = finder.findRequiredView(source, R.id.tv_choose_car_type_ctd, "field 'tv_choose_car_type_ctd'");
    target.tv_choose_car_type_ctd = finder.castView(view, R.id.tv_choose_car_type_ctd, "field 'tv_choose_car_type_ctd'");
    // tv_car_type_1 through tv_car_type_36 are bound in numeric order. parseaDada writes one JSON
    // value into each by position, and onClick reads tv_car_type_1 back as the mkey extra.
    view = finder.findRequiredView(source, R.id.tv_car_type_1, "field 'tv_car_type_1'");
    target.tv_car_type_1 = finder.castView(view, R.id.tv_car_type_1, "field 'tv_car_type_1'");
    view = finder.findRequiredView(source, R.id.tv_car_type_2, "field 'tv_car_type_2'");
    target.tv_car_type_2 = finder.castView(view, R.id.tv_car_type_2, "field 'tv_car_type_2'");
    view = finder.findRequiredView(source, R.id.tv_car_type_3, "field 'tv_car_type_3'");
    target.tv_car_type_3 = finder.castView(view, R.id.tv_car_type_3, "field 'tv_car_type_3'");
    view = finder.findRequiredView(source, R.id.tv_car_type_4, "field 'tv_car_type_4'");
    target.tv_car_type_4 = finder.castView(view, R.id.tv_car_type_4, "field 'tv_car_type_4'");
    view = finder.findRequiredView(source, R.id.tv_car_type_5, "field 'tv_car_type_5'");
    target.tv_car_type_5 = finder.castView(view, R.id.tv_car_type_5, "field 'tv_car_type_5'");
    view = finder.findRequiredView(source, R.id.tv_car_type_6, "field 'tv_car_type_6'");
    target.tv_car_type_6 = finder.castView(view, R.id.tv_car_type_6, "field 'tv_car_type_6'");
    view = finder.findRequiredView(source, R.id.tv_car_type_7, "field 'tv_car_type_7'");
    target.tv_car_type_7 = finder.castView(view, R.id.tv_car_type_7, "field 'tv_car_type_7'");
    view = finder.findRequiredView(source, R.id.tv_car_type_8, "field 'tv_car_type_8'");
    target.tv_car_type_8 = finder.castView(view, R.id.tv_car_type_8, "field 'tv_car_type_8'");
    view = finder.findRequiredView(source, R.id.tv_car_type_9, "field 'tv_car_type_9'");
    target.tv_car_type_9 = finder.castView(view, R.id.tv_car_type_9, "field 'tv_car_type_9'");
    // The same find-then-cast pair repeats for each numbered field. Adding a numbered view means
    // adding a pair here, a field in the activity, and a null assignment in unbind.
    view = finder.findRequiredView(source, R.id.tv_car_type_10, "field 'tv_car_type_10'");
    target.tv_car_type_10 = finder.castView(view, R.id.tv_car_type_10, "field 'tv_car_type_10'");
    view = finder.findRequiredView(source, R.id.tv_car_type_11, "field 'tv_car_type_11'");
    target.tv_car_type_11 = finder.castView(view, R.id.tv_car_type_11, "field 'tv_car_type_11'");
    view = finder.findRequiredView(source, R.id.tv_car_type_12, "field 'tv_car_type_12'");
    target.tv_car_type_12 = finder.castView(view, R.id.tv_car_type_12, "field 'tv_car_type_12'");
    view = finder.findRequiredView(source, R.id.tv_car_type_13, "field 'tv_car_type_13'");
    target.tv_car_type_13 = finder.castView(view, R.id.tv_car_type_13, "field 'tv_car_type_13'");
    view = finder.findRequiredView(source, R.id.tv_car_type_14, "field 'tv_car_type_14'");
    target.tv_car_type_14 = finder.castView(view, R.id.tv_car_type_14, "field 'tv_car_type_14'");
    view = finder.findRequiredView(source, R.id.tv_car_type_15, "field 'tv_car_type_15'");
    target.tv_car_type_15 = finder.castView(view, R.id.tv_car_type_15, "field 'tv_car_type_15'");
    view = finder.findRequiredView(source, R.id.tv_car_type_16, "field 'tv_car_type_16'");
    target.tv_car_type_16 = finder.castView(view, R.id.tv_car_type_16, "field 'tv_car_type_16'");
    view = finder.findRequiredView(source, R.id.tv_car_type_17, "field 'tv_car_type_17'");
    target.tv_car_type_17 = finder.castView(view, R.id.tv_car_type_17, "field 'tv_car_type_17'");
    view = finder.findRequiredView(source, R.id.tv_car_type_18, "field 'tv_car_type_18'");
    target.tv_car_type_18 = finder.castView(view, R.id.tv_car_type_18, "field 'tv_car_type_18'");
    // Views 20 through 36 hold the engine and fuel values that parseaDada fills from the second
    // half of the response object.
    view = finder.findRequiredView(source, R.id.tv_car_type_19, "field 'tv_car_type_19'");
    target.tv_car_type_19 = finder.castView(view, R.id.tv_car_type_19, "field 'tv_car_type_19'");
    view = finder.findRequiredView(source, R.id.tv_car_type_20, "field 'tv_car_type_20'");
    target.tv_car_type_20 = finder.castView(view, R.id.tv_car_type_20, "field 'tv_car_type_20'");
    view = finder.findRequiredView(source, R.id.tv_car_type_21, "field 'tv_car_type_21'");
    target.tv_car_type_21 = finder.castView(view, R.id.tv_car_type_21, "field 'tv_car_type_21'");
    view = finder.findRequiredView(source, R.id.tv_car_type_22, "field 'tv_car_type_22'");
    target.tv_car_type_22 = finder.castView(view, R.id.tv_car_type_22, "field 'tv_car_type_22'");
    view = finder.findRequiredView(source, R.id.tv_car_type_23, "field 'tv_car_type_23'");
    target.tv_car_type_23 = finder.castView(view, R.id.tv_car_type_23, "field 'tv_car_type_23'");
    view = finder.findRequiredView(source, R.id.tv_car_type_24, "field 'tv_car_type_24'");
    target.tv_car_type_24 = finder.castView(view, R.id.tv_car_type_24, "field 'tv_car_type_24'");
    view = finder.findRequiredView(source, R.id.tv_car_type_25, "field 'tv_car_type_25'");
    target.tv_car_type_25 = finder.castView(view, R.id.tv_car_type_25, "field 'tv_car_type_25'");
    view = finder.findRequiredView(source, R.id.tv_car_type_26, "field 'tv_car_type_26'");
    target.tv_car_type_26 = finder.castView(view, R.id.tv_car_type_26, "field 'tv_car_type_26'");
    view = finder.findRequiredView(source, R.id.tv_car_type_27, "field 'tv_car_type_27'");
    target.tv_car_type_27 = finder.castView(view, R.id.tv_car_type_27, "field 'tv_car_type_27'");
    view = finder.findRequiredView(source, R.id.tv_car_type_28, "field 'tv_car_type_28'");
    target.tv_car_type_28 = finder.castView(view, R.id.tv_car_type_28, "field 'tv_car_type_28'");
    view = finder.findRequiredView(source, R.id.tv_car_type_29, "field 'tv_car_type_29'");
    target.tv_car_type_29 = finder.castView(view, R.id.tv_car_type_29, "field 'tv_car_type_29'");
    view = finder.findRequiredView(source, R.id.tv_car_type_30, "field 'tv_car_type_30'");
    target.tv_car_type_30 = finder.castView(view, R.id.tv_car_type_30, "field 'tv_car_type_30'");
    view = finder.findRequiredView(source, R.id.tv_car_type_31, "field 'tv_car_type_31'");
    target.tv_car_type_31 = finder.castView(view, R.id.tv_car_type_31, "field 'tv_car_type_31'");
    view = finder.findRequiredView(source, R.id.tv_car_type_32, "field 'tv_car_type_32'");
    target.tv_car_type_32 = finder.castView(view, R.id.tv_car_type_32, "field 'tv_car_type_32'");
    view = finder.findRequiredView(source, R.id.tv_car_type_33, "field 'tv_car_type_33'");
    target.tv_car_type_33 = finder.castView(view, R.id.tv_car_type_33, "field 'tv_car_type_33'");
    view = finder.findRequiredView(source, R.id.tv_car_type_34, "field 'tv_car_type_34'");
    target.tv_car_type_34 = finder.castView(view, R.id.tv_car_type_34, "field 'tv_car_type_34'");
    view = finder.findRequiredView(source, R.id.tv_car_type_35, "field 'tv_car_type_35'");
    target.tv_car_type_35 = finder.castView(view, R.id.tv_car_type_35, "field 'tv_car_type_35'");
    view = finder.findRequiredView(source, R.id.tv_car_type_36, "field 'tv_car_type_36'");
    target.tv_car_type_36 = finder.castView(view, R.id.tv_car_type_36, "field 'tv_car_type_36'");
    // This ImageView is the Glide target for the car picture, which falls back to the default car
    // image on error.
    view = finder.findRequiredView(source, R.id.iv_car_img_ctd, "field 'iv_car_img_ctd'");
    target.iv_car_img_ctd = finder.castView(view, R.id.iv_car_img_ctd, "field 'iv_car_img_ctd'");
    // The activity writes the VIN label here in initView before any response arrives, so this view
    // must already be bound when initView runs.
    view = finder.findRequiredView(source, R.id.tv_vin_ctd, "field 'tv_vin_ctd'");
    target.tv_vin_ctd = finder.castView(view, R.id.tv_vin_ctd, "field 'tv_vin_ctd'");
    // The title view receives the hosts, models and displacement values concatenated in
    // parseaDada.
    view = finder.findRequiredView(source, R.id.tv_car_name_ctd, "field 'tv_car_name_ctd'");
    target.tv_car_name_ctd = finder.castView(view, R.id.tv_car_name_ctd, "field 'tv_car_name_ctd'");
    // The field is declared as RoundedImageView, so the cast here requires that exact class (or a
    // subclass) in the layout, not just any ImageView.
    view = finder.findRequiredView(source, R.id.iv_img_icon_car_type, "field 'iv_img_icon_car_type'");
    target.iv_img_icon_car_type = finder.castView(view, R.id.iv_img_icon_car_type, "field 'iv_img_icon_car_type'");
  }

  /**
   * Clears every field that bind assigned, so the binder leaves no view references on the
   * activity. The order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    // These null assignments cover the same 42 fields as bind. Any field added to bind needs a
    // matching line here, or it keeps its view after unbinding.
    target.tv_epc_structure_diagram = null;
    target.tv_choose_car_type_ctd = null;
    // The 36 numbered text views are released in the same order bind filled them.
    target.tv_car_type_1 = null;
    target.tv_car_type_2 = null;
    target.tv_car_type_3 = null;
    target.tv_car_type_4 = null;
    target.tv_car_type_5 = null;
    target.tv_car_type_6 = null;
    target.tv_car_type_7 = null;
    target.tv_car_type_8 = null;
    target.tv_car_type_9 = null;
    target.tv_car_type_10 = null;
    target.tv_car_type_11 = null;
    target.tv_car_type_12 = null;
    target.tv_car_type_13 = null;
    target.tv_car_type_14 = null;
    target.tv_car_type_15 = null;
    target.tv_car_type_16 = null;
    target.tv_car_type_17 = null;
    target.tv_car_type_18 = null;
    target.tv_car_type_19 = null;
    target.tv_car_type_20 = null;
    target.tv_car_type_21 = null;
    target.tv_car_type_22 = null;
    target.tv_car_type_23 = null;
    target.tv_car_type_24 = null;
    target.tv_car_type_25 = null;
    target.tv_car_type_26 = null;
    target.tv_car_type_27 = null;
    target.tv_car_type_28 = null;
    target.tv_car_type_29 = null;
    target.tv_car_type_30 = null;
    target.tv_car_type_31 = null;
    target.tv_car_type_32 = null;
    target.tv_car_type_33 = null;
    target.tv_car_type_34 = null;
    target.tv_car_type_35 = null;
    target.tv_car_type_36 = null;
    // These four lines release the two image views and the two text views bound last.
    target.iv_car_img_ctd = null;
    target.tv_vin_ctd = null;
    target.tv_car_name_ctd = null;
    target.iv_img_icon_car_type = null;
  }
}
