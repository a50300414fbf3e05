/*
 * Connects WhiteRecordActivity's four view fields to views in its layout. bind looks up each view
 * by id in the source and casts it to the field's type, and unbind sets the same four fields back
 * to null. bind has to run before the activity uses any of these fields.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WhiteRecordActivity$$ViewBinder<T extends WhiteRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error that names the field when the id is absent, so a layout
    // missing any of these ids stops binding at that view.
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the activity from keeping these views after unbinding.
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
