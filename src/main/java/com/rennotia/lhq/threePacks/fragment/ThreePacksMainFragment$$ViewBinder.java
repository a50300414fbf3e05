/*
 * Looks up the back icon, the add text, the search field and the tab view in the bound source by
 * their ids and assigns them to the screen's fields. Unbind sets all four to null. Every lookup is
 * required, so a layout lacking any of these ids fails binding instead of leaving a field null.
 */
package com.rennotia.lhq.threePacks.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

// Generated code from Butter Knife. Do not modify!
public class ThreePacksMainFragment$$ViewBinder<T extends com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Each found view is cast to the type of the field it is assigned to.
        view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
        target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtsearch'");
        target.mEtsearch = finder.castView(view, R.id.et_search, "field 'mEtsearch'");
        view = finder.findRequiredView(source, R.id.fragment_sale_return_main_viewpager, "field 'tabView'");
        target.tabView = finder.castView(view, R.id.fragment_sale_return_main_viewpager, "field 'tabView'");
    }

    @Override public void unbind(T target) {
        // Dropping the references lets the views be released once the screen is torn down.
        target.mIvBack = null;
        target.mTvAdd = null;
        target.mEtsearch = null;
        target.tabView = null;
    }
}
