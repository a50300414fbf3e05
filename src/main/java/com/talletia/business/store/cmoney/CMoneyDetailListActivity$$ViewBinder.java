/*
 * Butter Knife binder. bind finds the required R.id.listview view in the source, failing if it is
 * absent, and stores it cast in target.listview; unbind clears that field.
 */
package com.talletia.business.store.cmoney;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class CMoneyDetailListActivity$$ViewBinder<T extends CMoneyDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
