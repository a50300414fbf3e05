/*
 * Binds five widgets of the reset-login-password screen to fields of the target activity, and
 * later clears them. bind looks up each view by resource id through the ButterKnife Finder. It
 * casts each view to EditText or Button and assigns it to the matching field. unbind nulls the
 * same five fields, so bind must run before those fields are read.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ResetLoginPasswordActivity$$ViewBinder<T extends com.talletia.jfshangjia_business.register_and_openshop.ResetLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // string names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.reset_login_password_phone_et, "field 'reset_login_password_phone_et'");
    // castView checks the widget's type, so a mismatched layout fails here instead of at a later
    // use.
    target.reset_login_password_phone_et = (EditText) finder.castView(view, R.id.reset_login_password_phone_et, "field 'reset_login_password_phone_et'");
    view = (View) finder.findRequiredView(source, R.id.reset_login_password_get_check_bu, "field 'reset_login_password_get_check_bu'");
    target.reset_login_password_get_check_bu = (Button) finder.castView(view, R.id.reset_login_password_get_check_bu, "field 'reset_login_password_get_check_bu'");
    view = (View) finder.findRequiredView(source, R.id.reset_login_password_check_num_et, "field 'reset_login_password_check_num_et'");
    target.reset_login_password_check_num_et = (EditText) finder.castView(view, R.id.reset_login_password_check_num_et, "field 'reset_login_password_check_num_et'");
    view = (View) finder.findRequiredView(source, R.id.reset_login_password_new_password_et, "field 'reset_login_password_new_password_et'");
    target.reset_login_password_new_password_et = (EditText) finder.castView(view, R.id.reset_login_password_new_password_et, "field 'reset_login_password_new_password_et'");
    view = (View) finder.findRequiredView(source, R.id.reset_login_password_sure, "field 'reset_login_password_sure'");
    target.reset_login_password_sure = (Button) finder.castView(view, R.id.reset_login_password_sure, "field 'reset_login_password_sure'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the layout's views.
    target.reset_login_password_phone_et = null;
    target.reset_login_password_get_check_bu = null;
    target.reset_login_password_check_num_et = null;
    target.reset_login_password_new_password_et = null;
    target.reset_login_password_sure = null;
  }
}
