/*
 * Wires the after-sale screen's views into the activity's fields and clears them again. bind looks
 * up twelve ids in the given source with findRequiredView. It casts each view to the declared type
 * of its field and stores it on the target. A missing id fails the bind instead of leaving a null
 * field behind. unbind sets the same twelve fields back to null, so the target stops holding those
 * views. bind must run before the activity touches any of these fields; after unbind they are null
 * again.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EngineAfterSaleActivity$$ViewBinder<T extends com.rennotia.activity.EngineAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field being filled, so a failed lookup or cast
   * reports which field could not be bound. The single view variable is reused for every lookup,
   * and nothing else is kept between steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds one view by id and assigns it to the matching field, cast to that
    // field's type (TextView, EditText, ImageView, LinearLayout, Button or ListView).
    view = finder.findRequiredView(source, R.id.tv_engine_after_sale_scan, "field 'tv_engine_after_sale_scan'");
    target.tv_engine_after_sale_scan = finder.castView(view, R.id.tv_engine_after_sale_scan, "field 'tv_engine_after_sale_scan'");
    view = finder.findRequiredView(source, R.id.et_engine_maintain_record, "field 'et_engine_maintain_record'");
    target.et_engine_maintain_record = finder.castView(view, R.id.et_engine_maintain_record, "field 'et_engine_maintain_record'");
    view = finder.findRequiredView(source, R.id.img_engine_after_sale_record, "field 'img_engine_after_sale_record'");
    target.img_engine_after_sale_record = finder.castView(view, R.id.img_engine_after_sale_record, "field 'img_engine_after_sale_record'");
    view = finder.findRequiredView(source, R.id.scroview_engine_after_sale, "field 'scroview_engine_after_sale'");
    target.scroview_engine_after_sale = finder.castView(view, R.id.scroview_engine_after_sale, "field 'scroview_engine_after_sale'");
    view = finder.findRequiredView(source, R.id.img_engine_after_sale_scan, "field 'img_engine_after_sale_scan'");
    target.img_engine_after_sale_scan = finder.castView(view, R.id.img_engine_after_sale_scan, "field 'img_engine_after_sale_scan'");
    view = finder.findRequiredView(source, R.id.et_engine_after_sale_km, "field 'et_engine_after_sale_km'");
    target.et_engine_after_sale_km = finder.castView(view, R.id.et_engine_after_sale_km, "field 'et_engine_after_sale_km'");
    view = finder.findRequiredView(source, R.id.et_engine_after_sale, "field 'et_engine_after_sale'");
    target.et_engine_after_sale = finder.castView(view, R.id.et_engine_after_sale, "field 'et_engine_after_sale'");
    view = finder.findRequiredView(source, R.id.btn_engine_after_sale_ok, "field 'btn_engine_after_sale_ok'");
    target.btn_engine_after_sale_ok = finder.castView(view, R.id.btn_engine_after_sale_ok, "field 'btn_engine_after_sale_ok'");
    view = finder.findRequiredView(source, R.id.img_engine_after_sale_km, "field 'img_engine_after_sale_km'");
    target.img_engine_after_sale_km = finder.castView(view, R.id.img_engine_after_sale_km, "field 'img_engine_after_sale_km'");
    view = finder.findRequiredView(source, R.id.img_engine_after_sale_over, "field 'img_engine_after_sale_over'");
    target.img_engine_after_sale_over = finder.castView(view, R.id.img_engine_after_sale_over, "field 'img_engine_after_sale_over'");
    view = finder.findRequiredView(source, R.id.ll_engine_after_sale_problem_component, "field 'll_engine_after_sale_problem_component'");
    target.ll_engine_after_sale_problem_component = finder.castView(view, R.id.ll_engine_after_sale_problem_component, "field 'll_engine_after_sale_problem_component'");
    view = finder.findRequiredView(source, R.id.problem_component_lv, "field 'problem_component_lv'");
    target.problem_component_lv = finder.castView(view, R.id.problem_component_lv, "field 'problem_component_lv'");
  }

  /**
   * Clears the fields in the same order that bind assigns them. A field added to bind needs a
   * matching line here, or the target keeps a reference to that view after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_engine_after_sale_scan = null;
    target.et_engine_maintain_record = null;
    target.img_engine_after_sale_record = null;
    target.scroview_engine_after_sale = null;
    target.img_engine_after_sale_scan = null;
    target.et_engine_after_sale_km = null;
    target.et_engine_after_sale = null;
    target.btn_engine_after_sale_ok = null;
    target.img_engine_after_sale_km = null;
    target.img_engine_after_sale_over = null;
    target.ll_engine_after_sale_problem_component = null;
    target.problem_component_lv = null;
  }
}
