/*
 * Binds four views from a layout to the package-private view fields of a LogisticsFragment and
 * clears them again. bind looks up each id in the source, casts it to the field's type and assigns
 * it to the target; unbind sets the same four fields back to null.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The generic bound lets one binder serve LogisticsFragment and any subclass, since it writes only
 * fields declared on LogisticsFragment.
 */
public class LogisticsFragment$$ViewBinder<T extends LogisticsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find result is cast and stored before the next
    // find overwrites it.
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent, so the layout
    // must contain all four ids.
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = (View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = (View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, callbacks that arrive late see null views, which is why the fragment checks
    // refreshLayout for null.
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
