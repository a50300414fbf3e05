/*
 * Binds SetingActivity's six view fields from its layout and releases them again. bind resolves
 * each id with findRequiredView, which fails with a message naming the field if the layout lacks
 * that id, and castView converts each view to its field's declared type. unbind nulls exactly the
 * fields that bind set, so each new binding needs its matching null.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SetingActivity$$ViewBinder<T extends SetingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about, "field 'about'");
        target.about = finder.castView(view, R.id.about, "field 'about'");
        view = finder.findRequiredView(source, R.id.ver_update, "field 'ver_update'");
        target.ver_update = finder.castView(view, R.id.ver_update, "field 'ver_update'");
        view = finder.findRequiredView(source, R.id.clear_cache, "field 'clear_cache'");
        target.clear_cache = finder.castView(view, R.id.clear_cache, "field 'clear_cache'");
        view = finder.findRequiredView(source, R.id.ver_update_pass, "field 'ver_update_pass'");
        target.ver_update_pass = finder.castView(view, R.id.ver_update_pass, "field 'ver_update_pass'");
        view = finder.findRequiredView(source, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
        target.ev_disclaimer_setting = finder.castView(view, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
        view = finder.findRequiredView(source, R.id.set_exit, "field 'set_exit'");
        // No cast is needed because the activity declares set_exit as a plain View.
        target.set_exit = view;
    }

    @Override
    public void unbind(T target) {
        target.about = null;
        target.ver_update = null;
        target.clear_cache = null;
        target.ver_update_pass = null;
        target.ev_disclaimer_setting = null;
        target.set_exit = null;
    }
}
