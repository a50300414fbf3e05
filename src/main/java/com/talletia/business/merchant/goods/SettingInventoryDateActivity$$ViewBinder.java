/*
 * Binds the back icon, input box and save button of the stocktake-cycle screen to
 * SettingInventoryDateActivity. A debounced click on title_left_img calls backClick. btn_save is
 * only stored as a field; its click handler is attached by the activity itself in initView. unbind
 * nulls all three fields.
 */
package com.talletia.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bh.biz.R;

public class SettingInventoryDateActivity$$ViewBinder<T extends com.talletia.business.merchant.goods.SettingInventoryDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img' and method 'backClick'");
    // Stored as a plain View, so no cast is needed; only editText is cast to its field type.
    target.title_left_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = view;
  }

  @Override
  public void unbind(T target) {
    target.title_left_img = null;
    target.editText = null;
    target.btn_save = null;
  }
}
