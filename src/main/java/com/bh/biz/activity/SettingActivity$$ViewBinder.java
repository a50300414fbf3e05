/*
 * Binds the nine views SettingActivity uses, seven LinearLayout rows and two TextViews, from the
 * layout into its fields, and nulls them on unbind. Every view is looked up with findRequiredView,
 * so each of these ids must be present in the inflated layout or binding fails.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SettingActivity$$ViewBinder<T extends com.bh.biz.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each id. castView converts it to the type of the field being
    // assigned, so a layout view of a different class fails here.
    View view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clear_cache'");
    target.clear_cache = finder.castView(view, R.id.clear_cache, "field 'clear_cache'");
    view = finder.findRequiredView(source, R.id.ver_update, "field 'ver_update'");
    target.ver_update = finder.castView(view, R.id.ver_update, "field 'ver_update'");
    view = finder.findRequiredView(source, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
    target.ev_disclaimer_setting = finder.castView(view, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
    view = finder.findRequiredView(source, R.id.ll_privacy_policy_setting, "field 'll_privacy_policy_setting'");
    target.ll_privacy_policy_setting = finder.castView(view, R.id.ll_privacy_policy_setting, "field 'll_privacy_policy_setting'");
    view = finder.findRequiredView(source, R.id.ll_cancellation_setting, "field 'll_cancellation_setting'");
    target.ll_cancellation_setting = finder.castView(view, R.id.ll_cancellation_setting, "field 'll_cancellation_setting'");
    view = finder.findRequiredView(source, R.id.ll_user_agreement_setting, "field 'll_user_agreement_setting'");
    target.ll_user_agreement_setting = finder.castView(view, R.id.ll_user_agreement_setting, "field 'll_user_agreement_setting'");
    // Of the nine views, only tv_version_name and tv_logout_setting are TextViews; the others are
    // rows that SettingActivity uses only as click targets.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    view = finder.findRequiredView(source, R.id.tv_logout_setting, "field 'tv_logout_setting'");
    target.tv_logout_setting = finder.castView(view, R.id.tv_logout_setting, "field 'tv_logout_setting'");
  }

  @Override
  public void unbind(T target) {
    target.about = null;
    target.clear_cache = null;
    target.ver_update = null;
    target.ev_disclaimer_setting = null;
    target.ll_privacy_policy_setting = null;
    target.ll_cancellation_setting = null;
    target.ll_user_agreement_setting = null;
    target.tv_version_name = null;
    target.tv_logout_setting = null;
  }
}
