/*
 * Connects six view fields of OldWhiteActivity to views in its layout and later clears them,
 * following ButterKnife's ViewBinder contract: bind runs once the layout exists, and unbind runs
 * when the views are released.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class OldWhiteActivity$$ViewBinder<T extends com.bh.biz.activity.OldWhiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    view = finder.findRequiredView(source, R.id.tv_total_white, "field 'tv_total_white'");
    target.tv_total_white = finder.castView(view, R.id.tv_total_white, "field 'tv_total_white'");
    view = finder.findRequiredView(source, R.id.tv_paied_white, "field 'tv_paied_white'");
    target.tv_paied_white = finder.castView(view, R.id.tv_paied_white, "field 'tv_paied_white'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
    target.tv_total_white = null;
    target.tv_paied_white = null;
  }
}
