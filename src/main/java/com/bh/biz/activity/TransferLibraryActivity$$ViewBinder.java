/*
 * Binds TransferLibraryActivity's tab strip and pager from the layout, and clears both references
 * on unbind. Each lookup is required, so binding fails at the first id the layout lacks.
 */
package com.bh.biz.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TransferLibraryActivity$$ViewBinder<T extends TransferLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
    target.stl_tab_bar_coupon = finder.castView(view, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
    target.vp_content_pager_coupon = finder.castView(view, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
  }

  @Override
  public void unbind(T target) {
    target.stl_tab_bar_coupon = null;
    target.vp_content_pager_coupon = null;
  }
}
