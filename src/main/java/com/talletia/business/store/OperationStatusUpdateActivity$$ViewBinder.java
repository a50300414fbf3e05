/*
 * Connects the store opening-hours activity to its layout: bind looks up nine views by resource id
 * in the source and stores them in the target's fields, and unbind sets the same nine fields back
 * to null. The six time labels and pickers are cast to their field types, while data_no, data_ok
 * and data_layout are kept as plain View.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class OperationStatusUpdateActivity$$ViewBinder<T extends OperationStatusUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name only
    // serves to describe which binding failed.
    view = finder.findRequiredView(source, R.id.aab_start, "field 'add_time_txt'");
    target.add_time_txt = finder.castView(view, R.id.aab_start, "field 'add_time_txt'");
    view = finder.findRequiredView(source, R.id.aab_end, "field 'end_time_txt'");
    target.end_time_txt = finder.castView(view, R.id.aab_end, "field 'end_time_txt'");
    view = finder.findRequiredView(source, R.id.start_hour, "field 'start_hour'");
    target.start_hour = finder.castView(view, R.id.start_hour, "field 'start_hour'");
    view = finder.findRequiredView(source, R.id.start_minute, "field 'start_minute'");
    target.start_minute = finder.castView(view, R.id.start_minute, "field 'start_minute'");
    view = finder.findRequiredView(source, R.id.end_hour, "field 'end_hour'");
    target.end_hour = finder.castView(view, R.id.end_hour, "field 'end_hour'");
    view = finder.findRequiredView(source, R.id.end_minute, "field 'end_minute'");
    target.end_minute = finder.castView(view, R.id.end_minute, "field 'end_minute'");
    view = finder.findRequiredView(source, R.id.data_no, "field 'data_no'");
    target.data_no = view;
    view = finder.findRequiredView(source, R.id.data_ok, "field 'data_ok'");
    target.data_ok = view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'data_layout'");
    target.data_layout = view;
  }

  @Override public void unbind(T target) {
    // Clearing every bound field lets the target stop holding its views once unbinding has run.
    target.add_time_txt = null;
    target.end_time_txt = null;
    target.start_hour = null;
    target.start_minute = null;
    target.end_hour = null;
    target.end_minute = null;
    target.data_no = null;
    target.data_ok = null;
    target.data_layout = null;
  }
}
