/*
 * Generated view binding for the gift fragment: it looks up the required pull-to-refresh list
 * view, casts it into the fragment's listview field, and clears that field again on unbind.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class GiftFragment$$ViewBinder<T extends GiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
    target.listview = finder.castView(view, R.id.supply_cartlist, "field 'listview'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference lets the fragment drop its old view when that view is destroyed.
    target.listview = null;
  }
}
