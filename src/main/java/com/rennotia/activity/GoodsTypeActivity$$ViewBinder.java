/*
 * Binds the goods type screen's top category strip, right-hand grid and left-hand list to the
 * activity's fields, and nulls them on unbind. The ListView is looked up by the supply_list id but
 * stored in the field listview; the quoted text names the field in the finder's error messages.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class GoodsTypeActivity$$ViewBinder<T extends GoodsTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_good_type_stf, "field 'rcv_good_type_stf'");
        target.rcv_good_type_stf = (RecyclerView) finder.castView(view, R.id.rcv_good_type_stf, "field 'rcv_good_type_stf'");
        view = finder.findRequiredView(source, R.id.rcv_right_type_supply, "field 'rcv_right_type_supply'");
        target.rcv_right_type_supply = (RecyclerView) finder.castView(view, R.id.rcv_right_type_supply, "field 'rcv_right_type_supply'");
        view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.supply_list, "field 'listview'");
    }

    @Override
    public void unbind(final T target) {
        // Each of the three fields bound above is cleared here.
        target.rcv_good_type_stf = null;
        target.rcv_right_type_supply = null;
        target.listview = null;
    }
}
