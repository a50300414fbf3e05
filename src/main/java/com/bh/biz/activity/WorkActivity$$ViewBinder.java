/*
 * Connects the login screen's fifteen widget fields to views in the inflated layout. Each view is
 * looked up by resource ID and cast to the field's declared type, and unbind clears the same
 * fields. The fields in WorkActivity have no access modifier, so this class in the same package
 * can assign them directly.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.jyn.vcview.VerificationCodeView;

/**
 * The type parameter lets one binder serve WorkActivity or any subclass of it, because only fields
 * declared on WorkActivity are touched.
 */
public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an ID is missing from the layout, findRequiredView fails and puts
   * the quoted field description in its error message. castView does the same when the view is not
   * of the field's type, so a wrong layout ID shows up here at bind time rather than as a later
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each lookup, and only the target field keeps the reference.
    view = finder.findRequiredView(source, R.id.iv_back_work, "field 'iv_back_work'");
    target.iv_back_work = finder.castView(view, R.id.iv_back_work, "field 'iv_back_work'");
    view = finder.findRequiredView(source, R.id.iv_clear_all_work, "field 'iv_clear_all_work'");
    target.iv_clear_all_work = finder.castView(view, R.id.iv_clear_all_work, "field 'iv_clear_all_work'");
    view = finder.findRequiredView(source, R.id.iv_back1_work, "field 'iv_back1_work'");
    target.iv_back1_work = finder.castView(view, R.id.iv_back1_work, "field 'iv_back1_work'");
    view = finder.findRequiredView(source, R.id.iv_agree_work, "field 'iv_agree_work'");
    target.iv_agree_work = finder.castView(view, R.id.iv_agree_work, "field 'iv_agree_work'");
    view = finder.findRequiredView(source, R.id.et_phone_work, "field 'et_phone_work'");
    target.et_phone_work = finder.castView(view, R.id.et_phone_work, "field 'et_phone_work'");
    view = finder.findRequiredView(source, R.id.tv_test_login, "field 'tv_test_login'");
    target.tv_test_login = finder.castView(view, R.id.tv_test_login, "field 'tv_test_login'");
    view = finder.findRequiredView(source, R.id.tv_login_work, "field 'tv_login_work'");
    target.tv_login_work = finder.castView(view, R.id.tv_login_work, "field 'tv_login_work'");
    view = finder.findRequiredView(source, R.id.tv_protocol_work, "field 'tv_protocol_work'");
    target.tv_protocol_work = finder.castView(view, R.id.tv_protocol_work, "field 'tv_protocol_work'");
    view = finder.findRequiredView(source, R.id.tv_countdown_work, "field 'tv_countdown_work'");
    target.tv_countdown_work = finder.castView(view, R.id.tv_countdown_work, "field 'tv_countdown_work'");
    view = finder.findRequiredView(source, R.id.tv_tip_code_work, "field 'tv_tip_code_work'");
    target.tv_tip_code_work = finder.castView(view, R.id.tv_tip_code_work, "field 'tv_tip_code_work'");
    view = finder.findRequiredView(source, R.id.tv_agree_work, "field 'tv_agree_work'");
    target.tv_agree_work = finder.castView(view, R.id.tv_agree_work, "field 'tv_agree_work'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement_work, "field 'tv_user_agreement_work'");
    target.tv_user_agreement_work = finder.castView(view, R.id.tv_user_agreement_work, "field 'tv_user_agreement_work'");
    // vcv_code_work is typed as the third-party VerificationCodeView, so the layout must declare
    // that custom view at this ID for the cast to succeed.
    view = finder.findRequiredView(source, R.id.vcv_code_work, "field 'vcv_code_work'");
    target.vcv_code_work = finder.castView(view, R.id.vcv_code_work, "field 'vcv_code_work'");
    view = finder.findRequiredView(source, R.id.ll_login_one_work, "field 'll_login_one_work'");
    target.ll_login_one_work = finder.castView(view, R.id.ll_login_one_work, "field 'll_login_one_work'");
    view = finder.findRequiredView(source, R.id.ll_login_two_work, "field 'll_login_two_work'");
    target.ll_login_two_work = finder.castView(view, R.id.ll_login_two_work, "field 'll_login_two_work'");
  }

  /**
   * Nulls every field bound above, in the same order, so the activity holds no view references
   * after unbinding; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.iv_back_work = null;
    target.iv_clear_all_work = null;
    target.iv_back1_work = null;
    target.iv_agree_work = null;
    target.et_phone_work = null;
    target.tv_test_login = null;
    target.tv_login_work = null;
    target.tv_protocol_work = null;
    target.tv_countdown_work = null;
    target.tv_tip_code_work = null;
    target.tv_agree_work = null;
    target.tv_user_agreement_work = null;
    target.vcv_code_work = null;
    target.ll_login_one_work = null;
    target.ll_login_two_work = null;
  }
}
