/*
 * Binds the six views of the enrol screen into their fields on the target activity and clears them
 * again. bind looks up each view by id in the given source, casts it to the field's widget type
 * and assigns it; unbind sets the same six fields back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EnrolActivity$$ViewBinder<T extends com.rennotia.activity.EnrolActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast with castView; the quoted field name
   * is the label ButterKnife puts in its error when the id cannot be found or the view has the
   * wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_enrol, "field 'iv_back_enrol'");
    target.iv_back_enrol = (ImageView) finder.castView(view, R.id.iv_back_enrol, "field 'iv_back_enrol'");
    view = finder.findRequiredView(source, R.id.iv_clear_all_enrol, "field 'iv_clear_all_enrol'");
    target.iv_clear_all_enrol = (ImageView) finder.castView(view, R.id.iv_clear_all_enrol, "field 'iv_clear_all_enrol'");
    view = finder.findRequiredView(source, R.id.et_phone_enrol, "field 'et_phone_enrol'");
    target.et_phone_enrol = (EditText) finder.castView(view, R.id.et_phone_enrol, "field 'et_phone_enrol'");
    view = finder.findRequiredView(source, R.id.et_code_enrol, "field 'et_code_enrol'");
    target.et_code_enrol = (EditText) finder.castView(view, R.id.et_code_enrol, "field 'et_code_enrol'");
    view = finder.findRequiredView(source, R.id.tv_next_step_enrol, "field 'tv_next_step_enrol'");
    target.tv_next_step_enrol = (TextView) finder.castView(view, R.id.tv_next_step_enrol, "field 'tv_next_step_enrol'");
    view = finder.findRequiredView(source, R.id.tv_get_code_enrol, "field 'tv_get_code_enrol'");
    target.tv_get_code_enrol = (TextView) finder.castView(view, R.id.tv_get_code_enrol, "field 'tv_get_code_enrol'");
  }

  /**
   * Sets every field that bind filled back to null so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.iv_back_enrol = null;
    target.iv_clear_all_enrol = null;
    target.et_phone_enrol = null;
    target.et_code_enrol = null;
    target.tv_next_step_enrol = null;
    target.tv_get_code_enrol = null;
  }
}
