/*
 * ButterKnife binder for AddAccessoriesActivity. bind finds the pull-to-refresh list, search box
 * and search button by ID in source and casts each into the target field of the same name; unbind
 * nulls those three fields. A missing ID makes findRequiredView fail with the quoted description.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class AddAccessoriesActivity$$ViewBinder<T extends com.rennotia.activity.AddAccessoriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list_accessories, "field 'rv_list_accessories'");
    target.rv_list_accessories = finder.castView(view, R.id.rv_list_accessories, "field 'rv_list_accessories'");
    view = finder.findRequiredView(source, R.id.et_search_access, "field 'et_search_access'");
    target.et_search_access = finder.castView(view, R.id.et_search_access, "field 'et_search_access'");
    view = finder.findRequiredView(source, R.id.tv_ok_access, "field 'tv_ok_access'");
    target.tv_ok_access = finder.castView(view, R.id.tv_ok_access, "field 'tv_ok_access'");
  }

  @Override public void unbind(T target) {
    target.rv_list_accessories = null;
    target.et_search_access = null;
    target.tv_ok_access = null;
  }
}
