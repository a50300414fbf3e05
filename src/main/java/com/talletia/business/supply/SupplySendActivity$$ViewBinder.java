/*
 * Connects SupplySendActivity's fields to views in its layout: bind looks up each id as a required
 * view and assigns it, and unbind sets all nine fields back to null. Butter Knife's
 * findRequiredView throws if an id is missing from the layout, so renaming a view id or a field
 * means updating both this class and the layout.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplySendActivity$$ViewBinder<T extends SupplySendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wl_s, "field 'wl_s'");
    target.wl_s = view;
    view = finder.findRequiredView(source, R.id.wl_c, "field 'wl_c'");
    target.wl_c = view;
    view = finder.findRequiredView(source, R.id.wl_nump, "field 'wl_nump'");
    target.wl_nump = view;
    view = finder.findRequiredView(source, R.id.wl_c_g, "field 'wl_c_g'");
    target.wl_c_g = view;
    view = finder.findRequiredView(source, R.id.wl_nump_g, "field 'wl_nump_g'");
    target.wl_nump_g = view;
    // These three fields are declared as TextView or EditText, so the found view is cast; the
    // other six stay plain View and are used only for clicks or visibility.
    view = finder.findRequiredView(source, R.id.wl_song, "field 'wl_song'");
    target.wl_song = finder.castView(view, R.id.wl_song, "field 'wl_song'");
    view = finder.findRequiredView(source, R.id.wl_cname, "field 'wl_cname'");
    target.wl_cname = finder.castView(view, R.id.wl_cname, "field 'wl_cname'");
    view = finder.findRequiredView(source, R.id.wl_num, "field 'wl_num'");
    target.wl_num = finder.castView(view, R.id.wl_num, "field 'wl_num'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
    target.send_btn = view;
  }

  @Override public void unbind(T target) {
    target.wl_s = null;
    target.wl_c = null;
    target.wl_nump = null;
    target.wl_c_g = null;
    target.wl_nump_g = null;
    target.wl_song = null;
    target.wl_cname = null;
    target.wl_num = null;
    target.send_btn = null;
  }
}
