/*
 * Binds the three view fields of SelectAddressActivity (search box, map and POI list) to their
 * layout views, and clears them again on unbind.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.bh.biz.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found by resource id and then cast to its field's type; the string names
        // the field in the error ButterKnife raises when a required view is absent.
        view = finder.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar'");
        target.et_search_bar = finder.castView(view, R.id.et_search_bar, "field 'et_search_bar'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
        target.map_view = finder.castView(view, R.id.map_view, "field 'map_view'");
        view = finder.findRequiredView(source, R.id.rcv_poi_list, "field 'rcv_poi_list'");
        target.rcv_poi_list = finder.castView(view, R.id.rcv_poi_list, "field 'rcv_poi_list'");
    }

    @Override
    public void unbind(T target) {
        target.et_search_bar = null;
        target.map_view = null;
        target.rcv_poi_list = null;
    }
}
