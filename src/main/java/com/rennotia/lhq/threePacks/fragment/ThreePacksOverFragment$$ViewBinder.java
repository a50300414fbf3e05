/*
 * Binds the view with id sale_return_list to the fragment's listview field and sets it back to
 * null on unbind.
 */
package com.rennotia.lhq.threePacks.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

// Generated code from Butter Knife. Do not modify!
public class ThreePacksOverFragment$$ViewBinder<T extends com.rennotia.lhq.threePacks.fragment.ThreePacksOverFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sale_return_list, "field 'listview'");
        // The required lookup fails binding when the id is missing; castView then casts to the
        // field's type.
        target.listview = finder.castView(view, R.id.sale_return_list, "field 'listview'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
    }
}
