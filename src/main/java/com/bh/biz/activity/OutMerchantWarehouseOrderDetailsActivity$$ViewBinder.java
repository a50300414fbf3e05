/*
 * Binds the four views that the order details screen needs from its layout into the activity's
 * fields, and clears them again on unbind. Each lookup is required, so a layout that lacks any of
 * these ids fails at bind time rather than later with a null field.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OutMerchantWarehouseOrderDetailsActivity$$ViewBinder<T extends com.bh.biz.activity.OutMerchantWarehouseOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view by id and castView checks its type. The quoted text names
    // the field in the error raised if either step fails.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity drop its view references once it is unbound.
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}
