/*
 * Looks up six views in the given source by resource id and casts each to its widget type before
 * storing it in the matching field of a ProductShowcaseActivity. For every field, findRequiredView
 * runs first and castView second, and both receive the same id and the same field description.
 * unbind sets those same six fields back to null, so bind must run again before the activity
 * touches these views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.ScrollerListView;

public class ProductShowcaseActivity$$ViewBinder<T extends com.rennotia.activity.ProductShowcaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_data_product_showcase, "field 'll_data_product_showcase'");
    target.ll_data_product_showcase = (LinearLayout) finder.castView(view, R.id.ll_data_product_showcase, "field 'll_data_product_showcase'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = (LinearLayout) finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_product_showcase, "field 'slv_list_product_showcase'");
    target.slv_list_product_showcase = (ScrollerListView) finder.castView(view, R.id.slv_list_product_showcase, "field 'slv_list_product_showcase'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = (LinearLayout) finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The field name differs from its id: ll_system_message_not is filled from R.id.view_empty_ll,
    // the same pairing the activity's @Bind annotation uses.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = (LinearLayout) finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    view = finder.findRequiredView(source, R.id.et_search_product_showcase, "field 'et_search_product_showcase'");
    target.et_search_product_showcase = (EditText) finder.castView(view, R.id.et_search_product_showcase, "field 'et_search_product_showcase'");
  }

  /**
   * Clears exactly the fields assigned in bind, so the activity keeps no reference to the unbound
   * views.
   */
  @Override public void unbind(T target) {
    target.ll_data_product_showcase = null;
    target.line_head = null;
    target.slv_list_product_showcase = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
    target.et_search_product_showcase = null;
  }
}
