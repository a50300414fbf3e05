/*
 * Binds the four list-screen views from the fragment's inflated layout into the matching
 * package-private fields of an OrderListFragment, and clears them again on unbind. Each lookup
 * uses findRequiredView, which fails when the id is absent from the layout, and then castView to
 * the field's declared type.
 */
package com.bh.biz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  /**
   * Nulls the same four fields that bind filled, so after ButterKnife.unbind the fragment holds no
   * view references and later code can test a field for null.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
