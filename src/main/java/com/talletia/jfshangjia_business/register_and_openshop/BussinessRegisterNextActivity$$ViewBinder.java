/*
 * Binds BussinessRegisterNextActivity's four view fields (the shop name, login password and invite
 * code inputs and the confirm button) to their layout ids. bind resolves each id with
 * findRequiredView and casts it with castView, and both fail with the quoted field name when the
 * view is absent or of the wrong type. unbind nulls the same four fields.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class BussinessRegisterNextActivity$$ViewBinder<T extends com.talletia.jfshangjia_business.register_and_openshop.BussinessRegisterNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bussiness_register_shop_name_et, "field 'bussiness_register_shop_name_et'");
    target.bussiness_register_shop_name_et = finder.castView(view, R.id.bussiness_register_shop_name_et, "field 'bussiness_register_shop_name_et'");
    view = finder.findRequiredView(source, R.id.bussiness_register_login_pass_et, "field 'bussiness_register_login_pass_et'");
    target.bussiness_register_login_pass_et = finder.castView(view, R.id.bussiness_register_login_pass_et, "field 'bussiness_register_login_pass_et'");
    view = finder.findRequiredView(source, R.id.bussiness_register_interview_num, "field 'bussiness_register_interview_num'");
    target.bussiness_register_interview_num = finder.castView(view, R.id.bussiness_register_interview_num, "field 'bussiness_register_interview_num'");
    view = finder.findRequiredView(source, R.id.bussiness_register_sure_register_bu, "field 'bussiness_register_sure_register_bu'");
    target.bussiness_register_sure_register_bu = finder.castView(view, R.id.bussiness_register_sure_register_bu, "field 'bussiness_register_sure_register_bu'");
  }

  /**
   * Must list the same fields bind assigns, so that no view reference remains after unbinding.
   */
  @Override public void unbind(T target) {
    target.bussiness_register_shop_name_et = null;
    target.bussiness_register_login_pass_et = null;
    target.bussiness_register_interview_num = null;
    target.bussiness_register_sure_register_bu = null;
  }
}
