/*
 * Binds the fragment's list field to the view with id supply_list when the layout is bound, and
 * sets that field back to null on unbind.
 */
package com.talletia.business.supply.newui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplyTypeFragment$$ViewBinder<T extends SupplyTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // listview
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    // The description string names the field in the error raised when the view is absent or is not
    // a ListView.
    target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
