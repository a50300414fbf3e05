/*
 * Butter Knife binder that finds the required car_tab_viewpager view, casts it to the activity
 * field's type, and sets that field back to null on unbind.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class SuperDirectorySupplyActivity$$ViewBinder<T extends SuperDirectorySupplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.car_tab_viewpager, "field 'car_tab_viewpager'");
        target.car_tab_viewpager = finder.castView(view, R.id.car_tab_viewpager, "field 'car_tab_viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.car_tab_viewpager = null;
    }
}
