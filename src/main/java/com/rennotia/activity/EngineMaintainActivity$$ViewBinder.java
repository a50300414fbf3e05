/*
 * Copies view references from the EngineMaintainActivity layout into the activity's
 * package-private fields, and clears them again. bind looks up each id in source through the
 * finder and casts the view to the field's declared type. unbind sets the same twenty fields back
 * to null. The five ll_/tv_ triples and the scan controls bound here are the fields that initView
 * later gathers into arrays and wires to listeners, so bind must run before initView. The
 * tv_item_engine_activate_record_* fields are not bound here; the activity finds them itself with
 * findViewById.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The binder is generic on T, so it serves EngineMaintainActivity and any subclass of it. Every
 * target field it writes must stay non-private and keep its name, or this class will not compile
 * against the activity.
 */
public class EngineMaintainActivity$$ViewBinder<T extends com.rennotia.activity.EngineMaintainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step uses findRequiredView, which in Butter Knife throws when the id is missing from
   * source. A layout that lacks any of these twenty ids therefore fails here instead of leaving a
   * null field, and the quoted description only feeds that error message. castView then casts the
   * view to the target field's type and throws if the layout declares a different widget class,
   * for example an ImageView under R.id.tv_engine_maintain_scan.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local view is reused for every lookup; it only carries the found view from
    // findRequiredView to castView.
    view = finder.findRequiredView(source, R.id.tv_engine_maintain_scan, "field 'tv_engine_maintain_scan'");
    target.tv_engine_maintain_scan = finder.castView(view, R.id.tv_engine_maintain_scan, "field 'tv_engine_maintain_scan'");
    view = finder.findRequiredView(source, R.id.et_engine_maintain_record, "field 'et_engine_maintain_record'");
    target.et_engine_maintain_record = finder.castView(view, R.id.et_engine_maintain_record, "field 'et_engine_maintain_record'");
    view = finder.findRequiredView(source, R.id.img_engine_maintain_record, "field 'img_engine_maintain_record'");
    target.img_engine_maintain_record = finder.castView(view, R.id.img_engine_maintain_record, "field 'img_engine_maintain_record'");
    view = finder.findRequiredView(source, R.id.ll_activity_engine_maintain1, "field 'll_activity_engine_maintain1'");
    target.ll_activity_engine_maintain1 = finder.castView(view, R.id.ll_activity_engine_maintain1, "field 'll_activity_engine_maintain1'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain11, "field 'tv_activity_engine_maintain11'");
    target.tv_activity_engine_maintain11 = finder.castView(view, R.id.tv_activity_engine_maintain11, "field 'tv_activity_engine_maintain11'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain1, "field 'tv_activity_engine_maintain1'");
    target.tv_activity_engine_maintain1 = finder.castView(view, R.id.tv_activity_engine_maintain1, "field 'tv_activity_engine_maintain1'");
    view = finder.findRequiredView(source, R.id.ll_activity_engine_maintain2, "field 'll_activity_engine_maintain2'");
    target.ll_activity_engine_maintain2 = finder.castView(view, R.id.ll_activity_engine_maintain2, "field 'll_activity_engine_maintain2'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain12, "field 'tv_activity_engine_maintain12'");
    target.tv_activity_engine_maintain12 = finder.castView(view, R.id.tv_activity_engine_maintain12, "field 'tv_activity_engine_maintain12'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain2, "field 'tv_activity_engine_maintain2'");
    target.tv_activity_engine_maintain2 = finder.castView(view, R.id.tv_activity_engine_maintain2, "field 'tv_activity_engine_maintain2'");
    view = finder.findRequiredView(source, R.id.ll_activity_engine_maintain3, "field 'll_activity_engine_maintain3'");
    target.ll_activity_engine_maintain3 = finder.castView(view, R.id.ll_activity_engine_maintain3, "field 'll_activity_engine_maintain3'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain13, "field 'tv_activity_engine_maintain13'");
    target.tv_activity_engine_maintain13 = finder.castView(view, R.id.tv_activity_engine_maintain13, "field 'tv_activity_engine_maintain13'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain3, "field 'tv_activity_engine_maintain3'");
    target.tv_activity_engine_maintain3 = finder.castView(view, R.id.tv_activity_engine_maintain3, "field 'tv_activity_engine_maintain3'");
    view = finder.findRequiredView(source, R.id.ll_activity_engine_maintain4, "field 'll_activity_engine_maintain4'");
    target.ll_activity_engine_maintain4 = finder.castView(view, R.id.ll_activity_engine_maintain4, "field 'll_activity_engine_maintain4'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain14, "field 'tv_activity_engine_maintain14'");
    target.tv_activity_engine_maintain14 = finder.castView(view, R.id.tv_activity_engine_maintain14, "field 'tv_activity_engine_maintain14'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain4, "field 'tv_activity_engine_maintain4'");
    target.tv_activity_engine_maintain4 = finder.castView(view, R.id.tv_activity_engine_maintain4, "field 'tv_activity_engine_maintain4'");
    view = finder.findRequiredView(source, R.id.ll_activity_engine_maintain5, "field 'll_activity_engine_maintain5'");
    target.ll_activity_engine_maintain5 = finder.castView(view, R.id.ll_activity_engine_maintain5, "field 'll_activity_engine_maintain5'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain15, "field 'tv_activity_engine_maintain15'");
    target.tv_activity_engine_maintain15 = finder.castView(view, R.id.tv_activity_engine_maintain15, "field 'tv_activity_engine_maintain15'");
    view = finder.findRequiredView(source, R.id.tv_activity_engine_maintain5, "field 'tv_activity_engine_maintain5'");
    target.tv_activity_engine_maintain5 = finder.castView(view, R.id.tv_activity_engine_maintain5, "field 'tv_activity_engine_maintain5'");
    // scroview_engine_maintain is typed LinearLayout in the activity, so the layout must use a
    // LinearLayout for this id despite its name. LoadData shows and hides it as the result panel.
    view = finder.findRequiredView(source, R.id.scroview_engine_maintain, "field 'scroview_engine_maintain'");
    target.scroview_engine_maintain = finder.castView(view, R.id.scroview_engine_maintain, "field 'scroview_engine_maintain'");
    view = finder.findRequiredView(source, R.id.img_img_engine_maintain_scan, "field 'img_img_engine_maintain_scan'");
    target.img_img_engine_maintain_scan = finder.castView(view, R.id.img_img_engine_maintain_scan, "field 'img_img_engine_maintain_scan'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds its views. After this the
   * fields are null, and code that runs later, such as LoadData, must not touch them.
   */
  @Override public void unbind(T target) {
    target.tv_engine_maintain_scan = null;
    target.et_engine_maintain_record = null;
    target.img_engine_maintain_record = null;
    target.ll_activity_engine_maintain1 = null;
    target.tv_activity_engine_maintain11 = null;
    target.tv_activity_engine_maintain1 = null;
    target.ll_activity_engine_maintain2 = null;
    target.tv_activity_engine_maintain12 = null;
    target.tv_activity_engine_maintain2 = null;
    target.ll_activity_engine_maintain3 = null;
    target.tv_activity_engine_maintain13 = null;
    target.tv_activity_engine_maintain3 = null;
    target.ll_activity_engine_maintain4 = null;
    target.tv_activity_engine_maintain14 = null;
    target.tv_activity_engine_maintain4 = null;
    target.ll_activity_engine_maintain5 = null;
    target.tv_activity_engine_maintain15 = null;
    target.tv_activity_engine_maintain5 = null;
    target.scroview_engine_maintain = null;
    target.img_img_engine_maintain_scan = null;
  }
}
