/*
 * Looks up the required back image by id, casts it into DisclaimerActivity's field, and clears
 * that field in unbind.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class DisclaimerActivity$$ViewBinder<T extends DisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
    target.iv_back_disclaimer = finder.castView(view, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
  }

  @Override public void unbind(T target) {
    target.iv_back_disclaimer = null;
  }
}
