/*
 * Binds thirteen views from MyPurchaseOrderActivity's layout onto its fields through ButterKnife,
 * and nulls them on unbind. bind resolves each id in source with findRequiredView, which fails
 * with the quoted field description when the id is missing, then casts the view to the field's
 * type. unbind clears the same thirteen fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class MyPurchaseOrderActivity$$ViewBinder<T extends MyPurchaseOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    target.rl_tab1_order_view = finder.castView(view, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    target.rl_tab2_order_view = finder.castView(view, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    target.rl_tab3_order_view = finder.castView(view, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    target.tv_tab1_order_view = finder.castView(view, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    target.tv_tab2_order_view = finder.castView(view, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    target.tv_tab3_order_view = finder.castView(view, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    // The three tab indicator fields are declared as plain View, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.view_tab1_order_view, "field 'view_tab1_order_view'");
    target.view_tab1_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab2_order_view, "field 'view_tab2_order_view'");
    target.view_tab2_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab3_order_view, "field 'view_tab3_order_view'");
    target.view_tab3_order_view = view;
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    target.slv_list_order_view = finder.castView(view, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // This field is looked up under view_empty_ll rather than an id matching its name. The
    // activity toggles it as the empty-list view, so the layout must contain view_empty_ll.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
  }

  /**
   * Every field set in bind is nulled here, so each added field needs a line in both methods, or
   * its view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.rl_tab1_order_view = null;
    target.rl_tab2_order_view = null;
    target.rl_tab3_order_view = null;
    target.tv_tab1_order_view = null;
    target.tv_tab2_order_view = null;
    target.tv_tab3_order_view = null;
    target.view_tab1_order_view = null;
    target.view_tab2_order_view = null;
    target.view_tab3_order_view = null;
    target.line_head = null;
    target.slv_list_order_view = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
  }
}
