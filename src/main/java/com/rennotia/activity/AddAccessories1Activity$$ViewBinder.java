/*
 * ButterKnife binder for AddAccessories1Activity. bind looks up four views by ID in source, casts
 * each to its field's type and stores it in the matching field of target; unbind sets those fields
 * back to null. findRequiredView fails with the quoted field description when an ID is missing
 * from the layout, so the layout must contain all four.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class AddAccessories1Activity$$ViewBinder<T extends com.rennotia.activity.AddAccessories1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_access1, "field 'et_search_access1'");
    target.et_search_access1 = finder.castView(view, R.id.et_search_access1, "field 'et_search_access1'");
    view = finder.findRequiredView(source, R.id.tv_ok_access1, "field 'tv_ok_access1'");
    target.tv_ok_access1 = finder.castView(view, R.id.tv_ok_access1, "field 'tv_ok_access1'");
    view = finder.findRequiredView(source, R.id.tv_ok_add_access, "field 'tv_ok_add_access'");
    target.tv_ok_add_access = finder.castView(view, R.id.tv_ok_add_access, "field 'tv_ok_add_access'");
    view = finder.findRequiredView(source, R.id.rv_list_access, "field 'rv_list_access'");
    target.rv_list_access = finder.castView(view, R.id.rv_list_access, "field 'rv_list_access'");
  }

  @Override public void unbind(T target) {
    target.et_search_access1 = null;
    target.tv_ok_access1 = null;
    target.tv_ok_add_access = null;
    target.rv_list_access = null;
  }
}
