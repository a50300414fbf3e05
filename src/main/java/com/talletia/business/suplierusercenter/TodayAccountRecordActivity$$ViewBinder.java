/*
 * Binds TodayAccountRecordActivity with ButterKnife. bind looks up required views in source,
 * stores the date-picker layout in target.layout_date, and attaches debouncing click listeners
 * that forward to the cancel, search and centre-left handlers. unbind clears only the stored
 * field.
 */
package com.talletia.business.suplierusercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bh.biz.R;

public class TodayAccountRecordActivity$$ViewBinder<T extends com.talletia.business.suplierusercenter.TodayAccountRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The quoted text names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layout_date'");
    target.layout_date = view;
    view = finder.findRequiredView(source, R.id.bnt_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bnt_search, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_left, "method 'onClickCenterLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickCenterLeft(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on their views, and only the field reference is dropped.
    target.layout_date = null;
  }
}
