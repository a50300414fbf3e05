/*
 * Connects SupplyTypeActivity's five view fields to the views in its layout. bind looks up each id
 * in source with findRequiredView, which fails if the view is absent, and then casts it to the
 * field's declared type. unbind sets the same five fields back to null, so the activity stops
 * holding the views.
 */
package com.talletia.business.supply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplyTypeActivity$$ViewBinder<T extends SupplyTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a missing id or a failed cast can be traced to
    // the field it was meant for.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rcv_good_type_stf, "field 'rcv_good_type_stf'");
    target.rcv_good_type_stf = finder.castView(view, R.id.rcv_good_type_stf, "field 'rcv_good_type_stf'");
    view = finder.findRequiredView(source, R.id.rcv_right_type_supply, "field 'rcv_right_type_supply'");
    target.rcv_right_type_supply = finder.castView(view, R.id.rcv_right_type_supply, "field 'rcv_right_type_supply'");
    view = finder.findRequiredView(source, R.id.s_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.s_grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ll_search_supply_type, "field 'll_search_supply_type'");
    target.ll_search_supply_type = finder.castView(view, R.id.ll_search_supply_type, "field 'll_search_supply_type'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.rcv_good_type_stf = null;
    target.rcv_right_type_supply = null;
    target.gridView = null;
    target.ll_search_supply_type = null;
  }
}
