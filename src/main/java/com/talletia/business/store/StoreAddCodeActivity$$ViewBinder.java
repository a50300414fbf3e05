/*
 * Binds the add-code screen's two views: bind finds the required views R.id.name_et and
 * R.id.bind_bt in the source, casts them and stores them on the target's fields. unbind sets both
 * fields back to null.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class StoreAddCodeActivity$$ViewBinder<T extends StoreAddCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.bind_bt, "field 'bind_bt'");
    target.bind_bt = finder.castView(view, R.id.bind_bt, "field 'bind_bt'");
  }

  /**
   * Once this runs, name_et and bind_bt are null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.name_et = null;
    target.bind_bt = null;
  }
}
