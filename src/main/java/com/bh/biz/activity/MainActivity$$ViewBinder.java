/*
 * Copies the activity's tab bar views and pager out of an inflated layout into MainActivity's
 * package-private fields, and clears them again. bind looks up each id on the given source, casts
 * the view to the field's type and assigns it, while unbind sets the same fifteen fields to null.
 * MainActivity reads these fields during setup and in its click and resume handling, so bind has
 * to run before any of that code touches them.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class MainActivity$$ViewBinder<T extends com.bh.biz.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is not found in source, or the found view cannot be cast to
   * the field's type, ButterKnife's Finder throws, and the quoted field description appears in the
   * error message. Binding stops at the first failure, so the fields after that line stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.ll_tab_1_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_1_main, "field 'll_tab_1_main'"), R.id.ll_tab_1_main, "field 'll_tab_1_main'");
    target.ll_tab_2_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_2_main, "field 'll_tab_2_main'"), R.id.ll_tab_2_main, "field 'll_tab_2_main'");
    target.ll_tab_3_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_3_main, "field 'll_tab_3_main'"), R.id.ll_tab_3_main, "field 'll_tab_3_main'");
    target.ll_tab_4_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_4_main, "field 'll_tab_4_main'"), R.id.ll_tab_4_main, "field 'll_tab_4_main'");
    target.ll_tab_5_main = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_5_main, "field 'll_tab_5_main'"), R.id.ll_tab_5_main, "field 'll_tab_5_main'");
    target.iv_tab_1_main = finder.castView((View) finder.findRequiredView(source, R.id.iv_tab_1_main, "field 'iv_tab_1_main'"), R.id.iv_tab_1_main, "field 'iv_tab_1_main'");
    target.iv_tab_2_main = finder.castView((View) finder.findRequiredView(source, R.id.iv_tab_2_main, "field 'iv_tab_2_main'"), R.id.iv_tab_2_main, "field 'iv_tab_2_main'");
    // Tab 3 has no image view here, only its container and label, which matches the fields
    // MainActivity declares.
    target.iv_tab_4_main = finder.castView((View) finder.findRequiredView(source, R.id.iv_tab_4_main, "field 'iv_tab_4_main'"), R.id.iv_tab_4_main, "field 'iv_tab_4_main'");
    target.iv_tab_5_main = finder.castView((View) finder.findRequiredView(source, R.id.iv_tab_5_main, "field 'iv_tab_5_main'"), R.id.iv_tab_5_main, "field 'iv_tab_5_main'");
    target.tv_tab_1_main = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_1_main, "field 'tv_tab_1_main'"), R.id.tv_tab_1_main, "field 'tv_tab_1_main'");
    target.tv_tab_2_main = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_2_main, "field 'tv_tab_2_main'"), R.id.tv_tab_2_main, "field 'tv_tab_2_main'");
    target.tv_tab_3_main = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_3_main, "field 'tv_tab_3_main'"), R.id.tv_tab_3_main, "field 'tv_tab_3_main'");
    target.tv_tab_4_main = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_4_main, "field 'tv_tab_4_main'"), R.id.tv_tab_4_main, "field 'tv_tab_4_main'");
    target.tv_tab_5_main = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_5_main, "field 'tv_tab_5_main'"), R.id.tv_tab_5_main, "field 'tv_tab_5_main'");
  }

  /**
   * Nulls each field that bind set, so the activity no longer holds the views. This list must stay
   * in step with bind whenever a view is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.ll_tab_1_main = null;
    target.ll_tab_2_main = null;
    target.ll_tab_3_main = null;
    target.ll_tab_4_main = null;
    target.ll_tab_5_main = null;
    target.iv_tab_1_main = null;
    target.iv_tab_2_main = null;
    target.iv_tab_4_main = null;
    target.iv_tab_5_main = null;
    target.tv_tab_1_main = null;
    target.tv_tab_2_main = null;
    target.tv_tab_3_main = null;
    target.tv_tab_4_main = null;
    target.tv_tab_5_main = null;
  }
}
