/*
 * Connects the four views of the maintenance screen to the target activity's package-visible
 * fields by looking each one up by resource id and casting it to the field's declared type. unbind
 * nulls the same four fields so the views can be released.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EngineAddMaintainActivity$$ViewBinder<T extends EngineAddMaintainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so every field is non-null once
    // bind returns. The quoted field names only appear in that error message.
    view = finder.findRequiredView(source, R.id.et_engine_add_maintain_km, "field 'et_engine_add_maintain_km'");
    target.et_engine_add_maintain_km = finder.castView(view, R.id.et_engine_add_maintain_km, "field 'et_engine_add_maintain_km'");
    view = finder.findRequiredView(source, R.id.img_engine_add_maintain_km, "field 'img_engine_add_maintain_km'");
    target.img_engine_add_maintain_km = finder.castView(view, R.id.img_engine_add_maintain_km, "field 'img_engine_add_maintain_km'");
    view = finder.findRequiredView(source, R.id.img_engine_add_maintain_over, "field 'img_engine_add_maintain_over'");
    target.img_engine_add_maintain_over = finder.castView(view, R.id.img_engine_add_maintain_over, "field 'img_engine_add_maintain_over'");
    view = finder.findRequiredView(source, R.id.btn_engine_add_maintain_ok, "field 'btn_engine_add_maintain_ok'");
    target.btn_engine_add_maintain_ok = finder.castView(view, R.id.btn_engine_add_maintain_ok, "field 'btn_engine_add_maintain_ok'");
  }

  @Override
  public void unbind(T target) {
    target.et_engine_add_maintain_km = null;
    target.img_engine_add_maintain_km = null;
    target.img_engine_add_maintain_over = null;
    target.btn_engine_add_maintain_ok = null;
  }
}
