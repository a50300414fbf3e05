/*
 * Binds the code-list screen's views: bind finds the required R.id.listView and R.id.bind_bt in
 * the source and assigns them to the target's fields. unbind nulls both fields again.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class StoreAllCodeActivity$$ViewBinder<T extends StoreAllCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bind_bt, "field 'bind_bt'");
    target.bind_bt = finder.castView(view, R.id.bind_bt, "field 'bind_bt'");
  }

  /**
   * After unbind, the target's listView and bind_bt are null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.bind_bt = null;
  }
}
