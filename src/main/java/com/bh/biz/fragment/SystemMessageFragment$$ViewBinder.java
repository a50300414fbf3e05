package com.bh.biz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Assigns the four views by id. findRequiredView throws if fragment_msg_layout lacks any of them,
 * so renaming an id breaks inflation of this fragment.
 */
public class SystemMessageFragment$$ViewBinder<T extends com.bh.biz.fragment.SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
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
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields bound above. ButterKnife.unbind in the fragment's onDestroy triggers this.
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
