/*
 * Butter Knife binder for the engine menu layout. bind finds the banner and the three menu images
 * by id and casts each into the matching activity field. unbind nulls those four fields again, so
 * both methods must list the same views.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EngineSpecialActivity$$ViewBinder<T extends com.rennotia.activity.EngineSpecialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, naming the field through the description.
   * castView gives the field's declared type, Banner or RoundedImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.engine_banner, "field 'engine_banner'");
    target.engine_banner = finder.castView(view, R.id.engine_banner, "field 'engine_banner'");
    view = finder.findRequiredView(source, R.id.img_engine_list_activate, "field 'img_engine_list_activate'");
    target.img_engine_list_activate = finder.castView(view, R.id.img_engine_list_activate, "field 'img_engine_list_activate'");
    view = finder.findRequiredView(source, R.id.img_engine_list_maintain, "field 'img_engine_list_maintain'");
    target.img_engine_list_maintain = finder.castView(view, R.id.img_engine_list_maintain, "field 'img_engine_list_maintain'");
    view = finder.findRequiredView(source, R.id.img_engine_list_after_sale, "field 'img_engine_list_after_sale'");
    target.img_engine_list_after_sale = finder.castView(view, R.id.img_engine_list_after_sale, "field 'img_engine_list_after_sale'");
  }

  @Override public void unbind(T target) {
    target.engine_banner = null;
    target.img_engine_list_activate = null;
    target.img_engine_list_maintain = null;
    target.img_engine_list_after_sale = null;
  }
}
