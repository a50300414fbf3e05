/*
 * Copies views from an inflated layout into the fields of a SelectDeviceActivity and later clears
 * them, using ButterKnife's Finder. bind runs once per inflated layout and must run before the
 * activity reads any of these fields. unbind drops the references that bind set. Each field is
 * either stored as a plain View or first cast with castView to the narrower type the field
 * declares.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.EntryView;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes binding
     * fail instead of leaving the field null. The quoted "field '...'" text only names the field
     * in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Example: the view with id s1 is fetched as a View, then castView checks it is an
        // ImageView before it is stored in mi_img.
        view = (View) finder.findRequiredView(source, R.id.s1, "field 'mi_img'");
        target.mi_img = (ImageView) finder.castView(view, R.id.s1, "field 'mi_img'");
        view = (View) finder.findRequiredView(source, R.id.s2, "field 'lepos_img'");
        target.lepos_img = (ImageView) finder.castView(view, R.id.s2, "field 'lepos_img'");
        view = (View) finder.findRequiredView(source, R.id.s3, "field 'yun_img'");
        target.yun_img = (ImageView) finder.castView(view, R.id.s3, "field 'yun_img'");
        view = (View) finder.findRequiredView(source, R.id.s4, "field 'xp_img'");
        target.xp_img = (ImageView) finder.castView(view, R.id.s4, "field 'xp_img'");
        view = (View) finder.findRequiredView(source, R.id.s_mi, "field 's_mi'");
        // Fields declared as plain View need no cast, so the found view is stored directly.
        target.s_mi = view;
        view = (View) finder.findRequiredView(source, R.id.s_lepos, "field 's_lepos'");
        target.s_lepos = view;
        view = (View) finder.findRequiredView(source, R.id.s_yun, "field 's_yun'");
        target.s_yun = view;
        view = (View) finder.findRequiredView(source, R.id.s_xp, "field 's_xp'");
        target.s_xp = view;
        view = (View) finder.findRequiredView(source, R.id.yun_edit, "field 'yun_edit'");
        target.yun_edit = (EditText) finder.castView(view, R.id.yun_edit, "field 'yun_edit'");
        view = (View) finder.findRequiredView(source, R.id.yun_edit_ll, "field 'yun_edit_ll'");
        target.yun_edit_ll = view;
        view = (View) finder.findRequiredView(source, R.id.xp_edit, "field 'xp_edit'");
        target.xp_edit = (TextView) finder.castView(view, R.id.xp_edit, "field 'xp_edit'");
        view = (View) finder.findRequiredView(source, R.id.xp_edit_ll, "field 'xp_edit_ll'");
        target.xp_edit_ll = view;
        view = (View) finder.findRequiredView(source, R.id.printset, "field 'printset'");
        target.printset = (EntryView) finder.castView(view, R.id.printset, "field 'printset'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
        target.btn_confirm = view;
    }

    /**
     * Sets to null every field that bind assigned, so the activity no longer holds views from a
     * layout that is being torn down.
     */
    @Override public void unbind(T target) {
        target.mi_img = null;
        target.lepos_img = null;
        target.yun_img = null;
        target.xp_img = null;
        target.s_mi = null;
        target.s_lepos = null;
        target.s_yun = null;
        target.s_xp = null;
        target.yun_edit = null;
        target.yun_edit_ll = null;
        target.xp_edit = null;
        target.xp_edit_ll = null;
        target.printset = null;
        target.btn_confirm = null;
    }
}
