/*
 * Fills the thirteen view fields of an OrderViewActivity from a ButterKnife source and nulls them
 * again on unbind. bind resolves each R.id through the Finder, casts the view to the field's
 * declared type and stores it. The three tab indicator fields are declared as plain View, so they
 * are stored without a cast. unbind resets the same thirteen fields so the activity no longer
 * references its views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.ScrollerListView;

public class OrderViewActivity$$ViewBinder<T extends OrderViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and castView throws if the view's
   * class does not match. Each message quotes the field description string, so every id below must
   * exist in the layout with the expected widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    target.rl_tab1_order_view = (RelativeLayout) finder.castView(view, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    target.rl_tab2_order_view = (RelativeLayout) finder.castView(view, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    target.rl_tab3_order_view = (RelativeLayout) finder.castView(view, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    target.tv_tab1_order_view = (TextView) finder.castView(view, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    target.tv_tab2_order_view = (TextView) finder.castView(view, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    target.tv_tab3_order_view = (TextView) finder.castView(view, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    view = finder.findRequiredView(source, R.id.view_tab1_order_view, "field 'view_tab1_order_view'");
    target.view_tab1_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab2_order_view, "field 'view_tab2_order_view'");
    target.view_tab2_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab3_order_view, "field 'view_tab3_order_view'");
    target.view_tab3_order_view = view;
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = (LinearLayout) finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    // This field is cast to the app's ScrollerListView, so the layout must use that widget for
    // this id; a plain ListView would fail the cast.
    target.slv_list_order_view = (ScrollerListView) finder.castView(view, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = (LinearLayout) finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The layout id here is view_empty_ll while the field is ll_system_message_not. The
    // description string names the field, so an error message quotes the field name rather than
    // the id.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = (LinearLayout) finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
  }

  /**
   * Clears exactly the thirteen fields that bind sets.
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
