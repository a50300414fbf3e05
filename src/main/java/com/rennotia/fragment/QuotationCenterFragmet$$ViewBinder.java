/*
 * Binds the two views of a QuotationCenterFragmet, the sliding tab bar and the content pager. Each
 * is looked up by id as a required view and cast to its field's type. unbind sets both fields to
 * null. When a view is missing, findRequiredView reports the field name given in its message.
 */
package com.rennotia.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.flyco.tablayout.SlidingTabLayout;

public class QuotationCenterFragmet$$ViewBinder<T extends QuotationCenterFragmet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_quotation, "field 'stl_tab_bar_quotation'");
    target.stl_tab_bar_quotation = finder.castView(view, R.id.stl_tab_bar_quotation, "field 'stl_tab_bar_quotation'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_quotation, "field 'vp_content_pager_quotation'");
    target.vp_content_pager_quotation = finder.castView(view, R.id.vp_content_pager_quotation, "field 'vp_content_pager_quotation'");
  }

  @Override
  public void unbind(T target) {
    // Both references are dropped so the fragment no longer holds the tab bar or the pager.
    target.stl_tab_bar_quotation = null;
    target.vp_content_pager_quotation = null;
  }
}
