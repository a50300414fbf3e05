/*
 * Binds the six views from StoreRepertoryActivity's layout to the activity's matching fields by
 * resource id, and clears those fields again on unbind.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StoreRepertoryActivity$$ViewBinder<T extends com.bh.biz.activity.StoreRepertoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so the layout must contain every one of these ids.
    // castView converts each found view to the type of its target field.
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    view = finder.findRequiredView(source, R.id.ll_head_title_list, "field 'll_head_title_list'");
    target.ll_head_title_list = finder.castView(view, R.id.ll_head_title_list, "field 'll_head_title_list'");
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar'");
    target.et_search_bar = finder.castView(view, R.id.et_search_bar, "field 'et_search_bar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbind.
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
    target.ll_head_title_list = null;
    target.et_search_bar = null;
  }
}
