/*
 * Binds GiftActivity's tabView to the TopTabView with id gift_tab_viewpager, throwing if it is
 * missing or of another type, and nulls it on unbind.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      target.tabView = (TopTabView) finder.castView((View) finder.findRequiredView(source,R.id.gift_tab_viewpager,"field 'tabView'"),R.id.gift_tab_viewpager,"field 'tabView'");

    }

    @Override
    public void unbind(T target) {
        target.tabView = null;
    }
}
