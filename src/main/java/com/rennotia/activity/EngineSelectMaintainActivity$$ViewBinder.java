/*
 * Butter Knife binder for the maintenance record layout. bind finds each of the five required
 * views by id and casts it into the activity field of the same name. unbind nulls the same five
 * fields, so the two lists must be kept matching.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EngineSelectMaintainActivity$$ViewBinder<T extends com.rennotia.activity.EngineSelectMaintainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view id is missing from source, and the quoted string names the
   * field in that error. castView then gives the TextView or ImageView type the field declares.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_engine_select_maintain_times, "field 'tv_engine_select_maintain_times'");
    target.tv_engine_select_maintain_times = finder.castView(view, R.id.tv_engine_select_maintain_times, "field 'tv_engine_select_maintain_times'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_maintain_merchant_name, "field 'tv_engine_select_maintain_merchant_name'");
    target.tv_engine_select_maintain_merchant_name = finder.castView(view, R.id.tv_engine_select_maintain_merchant_name, "field 'tv_engine_select_maintain_merchant_name'");
    view = finder.findRequiredView(source, R.id.tv_engine_select_maintain_km, "field 'tv_engine_select_maintain_km'");
    target.tv_engine_select_maintain_km = finder.castView(view, R.id.tv_engine_select_maintain_km, "field 'tv_engine_select_maintain_km'");
    view = finder.findRequiredView(source, R.id.img_engine_select_maintain_km, "field 'img_engine_select_maintain_km'");
    target.img_engine_select_maintain_km = finder.castView(view, R.id.img_engine_select_maintain_km, "field 'img_engine_select_maintain_km'");
    view = finder.findRequiredView(source, R.id.img_engine_select_maintain_over, "field 'img_engine_select_maintain_over'");
    target.img_engine_select_maintain_over = finder.castView(view, R.id.img_engine_select_maintain_over, "field 'img_engine_select_maintain_over'");
  }

  /**
   * Clearing the fields releases the view references. Fields that the binder did not set are not
   * touched.
   */
  @Override public void unbind(T target) {
    target.tv_engine_select_maintain_times = null;
    target.tv_engine_select_maintain_merchant_name = null;
    target.tv_engine_select_maintain_km = null;
    target.img_engine_select_maintain_km = null;
    target.img_engine_select_maintain_over = null;
  }
}
