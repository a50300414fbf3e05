/*
 * ButterKnife binder for ApplyAnnalActivity. bind looks up the back layout and the two state
 * layouts by ID in source and casts each into the target field of the same name; unbind clears
 * those three fields. A missing ID makes findRequiredView fail with the quoted field description.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ApplyAnnalActivity$$ViewBinder<T extends com.rennotia.activity.ApplyAnnalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_apply, "field 'rl_back_apply'");
    target.rl_back_apply = finder.castView(view, R.id.rl_back_apply, "field 'rl_back_apply'");
    view = finder.findRequiredView(source, R.id.ll_yes_annal, "field 'll_yes_annal'");
    target.ll_yes_annal = finder.castView(view, R.id.ll_yes_annal, "field 'll_yes_annal'");
    view = finder.findRequiredView(source, R.id.ll_no_annal, "field 'll_no_annal'");
    target.ll_no_annal = finder.castView(view, R.id.ll_no_annal, "field 'll_no_annal'");
  }

  @Override public void unbind(T target) {
    target.rl_back_apply = null;
    target.ll_yes_annal = null;
    target.ll_no_annal = null;
  }
}
