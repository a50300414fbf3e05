/*
 * Binds the single CropImageView of SmartCropActivity into its iv_crop field, failing if the
 * layout lacks that id, and clears the field on unbind.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SmartCropActivity$$ViewBinder<T extends com.bh.biz.activity.SmartCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_crop, "field 'iv_crop'");
    target.iv_crop = finder.castView(view, R.id.iv_crop, "field 'iv_crop'");
  }

  @Override
  public void unbind(T target) {
    target.iv_crop = null;
  }
}
