/*
 * Connects BussinessRegisterActivity's seven view fields to its inflated layout and releases them
 * again. bind looks up each view by resource id with findRequiredView, which fails when the id is
 * absent from source, then castView converts it to the declared field type and fails on a
 * mismatch; the quoted field text is what those failures report. unbind sets the same seven fields
 * back to null, so the two lists must name the same fields.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class BussinessRegisterActivity$$ViewBinder<T extends com.talletia.jfshangjia_business.register_and_openshop.BussinessRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found and cast before the next one, so the first missing or wrongly typed view
   * stops binding and leaves the later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bussiness_register_phone_et, "field 'bussiness_register_phone_et'");
    target.bussiness_register_phone_et = finder.castView(view, R.id.bussiness_register_phone_et, "field 'bussiness_register_phone_et'");
    view = finder.findRequiredView(source, R.id.delete_phone_image, "field 'delete_phone_image'");
    target.delete_phone_image = finder.castView(view, R.id.delete_phone_image, "field 'delete_phone_image'");
    view = finder.findRequiredView(source, R.id.bussiness_register_get_check_bu, "field 'bussiness_register_get_check_bu'");
    target.bussiness_register_get_check_bu = finder.castView(view, R.id.bussiness_register_get_check_bu, "field 'bussiness_register_get_check_bu'");
    view = finder.findRequiredView(source, R.id.bussiness_register_check_num_et, "field 'bussiness_register_check_num_et'");
    target.bussiness_register_check_num_et = finder.castView(view, R.id.bussiness_register_check_num_et, "field 'bussiness_register_check_num_et'");
    view = finder.findRequiredView(source, R.id.bussiness_register_next_bu, "field 'bussiness_register_next_bu'");
    target.bussiness_register_next_bu = finder.castView(view, R.id.bussiness_register_next_bu, "field 'bussiness_register_next_bu'");
    view = finder.findRequiredView(source, R.id.bussiness_register_agree_cb, "field 'bussiness_register_agree_cb'");
    target.bussiness_register_agree_cb = finder.castView(view, R.id.bussiness_register_agree_cb, "field 'bussiness_register_agree_cb'");
    view = finder.findRequiredView(source, R.id.register_agreement_bu, "field 'register_agreement_bu'");
    target.register_agreement_bu = finder.castView(view, R.id.register_agreement_bu, "field 'register_agreement_bu'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; any later use of them meets
   * null.
   */
  @Override public void unbind(T target) {
    target.bussiness_register_phone_et = null;
    target.delete_phone_image = null;
    target.bussiness_register_get_check_bu = null;
    target.bussiness_register_check_num_et = null;
    target.bussiness_register_next_bu = null;
    target.bussiness_register_agree_cb = null;
    target.register_agreement_bu = null;
  }
}
