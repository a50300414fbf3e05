/*
 * Binds the activity's five view fields to views found by id in the given source, and clears them
 * again on unbind. bind looks up each id with findRequiredView and then casts it with castView to
 * the field's type. unbind sets every field back to null so the target stops holding the views.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SearchWarehouseAreaActivity$$ViewBinder<T extends SearchWarehouseAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the text passed with each id names the field, for use
    // in the error if that lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar'");
    target.et_search_bar = finder.castView(view, R.id.et_search_bar, "field 'et_search_bar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  @Override
  public void unbind(T target) {
    target.et_search_bar = null;
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
