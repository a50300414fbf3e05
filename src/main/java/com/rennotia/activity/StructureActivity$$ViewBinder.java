/*
 * Binds the five StructureActivity views for ButterKnife: the left and right category
 * RecyclerViews, the data and no-data LinearLayouts, and the NestedScrollView. Each is found by
 * its id as a required view and cast to the field's type. unbind sets all five fields back to null
 * so the activity stops referencing them.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class StructureActivity$$ViewBinder<T extends StructureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error message when a required view is missing.
    view = finder.findRequiredView(source, R.id.rcv_left_structure, "field 'rcv_left_structure'");
    target.rcv_left_structure = finder.castView(view, R.id.rcv_left_structure, "field 'rcv_left_structure'");
    view = finder.findRequiredView(source, R.id.rcv_right_structure, "field 'rcv_right_structure'");
    target.rcv_right_structure = finder.castView(view, R.id.rcv_right_structure, "field 'rcv_right_structure'");
    view = finder.findRequiredView(source, R.id.ll_data_structure, "field 'll_data_structure'");
    target.ll_data_structure = finder.castView(view, R.id.ll_data_structure, "field 'll_data_structure'");
    view = finder.findRequiredView(source, R.id.ll_no_data_structure, "field 'll_no_data_structure'");
    target.ll_no_data_structure = finder.castView(view, R.id.ll_no_data_structure, "field 'll_no_data_structure'");
    view = finder.findRequiredView(source, R.id.nsc_scroll_structure, "field 'nsc_scroll_structure'");
    target.nsc_scroll_structure = finder.castView(view, R.id.nsc_scroll_structure, "field 'nsc_scroll_structure'");
  }

  @Override public void unbind(T target) {
    target.rcv_left_structure = null;
    target.rcv_right_structure = null;
    target.ll_data_structure = null;
    target.ll_no_data_structure = null;
    target.nsc_scroll_structure = null;
  }
}
