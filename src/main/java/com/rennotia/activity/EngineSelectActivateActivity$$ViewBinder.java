/*
 * Butter Knife binder that connects the engine activation detail layout to its activity. bind
 * looks up each required view in source by resource id and casts it into the target field of the
 * same name. unbind clears exactly the same ten fields, so any field added to one method must be
 * added to the other.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type bound T lets the binder assign the activity's package-private view fields directly, so
 * those fields must stay non-private.
 */
public class EngineSelectActivateActivity$$ViewBinder<T extends com.rennotia.activity.EngineSelectActivateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is find, then cast. A view missing from source makes findRequiredView
   * throw, and the quoted description names the field in that error. castView converts the View to
   * the declared field type, such as TextView or RoundedImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_carnumber, "field 'tv_engine_select_activate_carnumber'");
    target.tv_engine_select_activate_carnumber = finder.castView(view, R.id.tv_engine_select_activate_carnumber, "field 'tv_engine_select_activate_carnumber'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_name, "field 'tv_engine_select_activate_name'");
    target.tv_engine_select_activate_name = finder.castView(view, R.id.tv_engine_select_activate_name, "field 'tv_engine_select_activate_name'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_phone, "field 'tv_engine_select_activate_phone'");
    target.tv_engine_select_activate_phone = finder.castView(view, R.id.tv_engine_select_activate_phone, "field 'tv_engine_select_activate_phone'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_code, "field 'tv_engine_select_activate_code'");
    target.tv_engine_select_activate_code = finder.castView(view, R.id.tv_engine_select_activate_code, "field 'tv_engine_select_activate_code'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_goods_code, "field 'tv_engine_select_activate_goods_code'");
    target.tv_engine_select_activate_goods_code = finder.castView(view, R.id.tv_engine_select_activate_goods_code, "field 'tv_engine_select_activate_goods_code'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_km, "field 'tv_engine_select_activate_km'");
    target.tv_engine_select_activate_km = finder.castView(view, R.id.tv_engine_select_activate_km, "field 'tv_engine_select_activate_km'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_activate_tiems, "field 'tv_engine_select_activate_tiems'");
    target.tv_engine_select_activate_tiems = finder.castView(view, R.id.tv_engine_select_activate_tiems, "field 'tv_engine_select_activate_tiems'");
    // The lottery link is bound like the other text fields because the activity later toggles its
    // visibility and listens for its clicks.
    view = finder.findRequiredView(source, R.id.tv_go_lottery, "field 'tv_go_lottery'");
    target.tv_go_lottery = finder.castView(view, R.id.tv_go_lottery, "field 'tv_go_lottery'");
    view = finder.findRequiredView(source, R.id.img_engine_select_activate_km, "field 'img_engine_select_activate_km'");
    target.img_engine_select_activate_km = finder.castView(view, R.id.img_engine_select_activate_km, "field 'img_engine_select_activate_km'");
    view = finder.findRequiredView(source, R.id.img_engine_select_activate_over, "field 'img_engine_select_activate_over'");
    target.img_engine_select_activate_over = finder.castView(view, R.id.img_engine_select_activate_over, "field 'img_engine_select_activate_over'");
  }

  /**
   * Nulling every bound field drops the references to the views so they can be released once the
   * activity is gone. Fields set outside the binder, such as the client and the loaded record, are
   * left alone.
   */
  @Override public void unbind(T target) {
    target.tv_engine_select_activate_carnumber = null;
    target.tv_engine_select_activate_name = null;
    target.tv_engine_select_activate_phone = null;
    target.tv_engine_select_activate_code = null;
    target.tv_engine_select_activate_goods_code = null;
    target.tv_engine_select_activate_km = null;
    target.tv_engine_select_activate_tiems = null;
    target.tv_go_lottery = null;
    target.img_engine_select_activate_km = null;
    target.img_engine_select_activate_over = null;
  }
}
