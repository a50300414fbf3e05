/*
 * Fills SetDeviceActivity's view fields from its inflated layout and clears them again. bind looks
 * up each id with findRequiredView, which fails with a message naming the field when the layout
 * lacks that id. castView then converts the view to the field's declared type, while fields
 * declared as plain View take the found view directly. unbind sets the same seven fields to null,
 * so any field added to bind needs a matching null here.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SetDeviceActivity$$ViewBinder<T extends SetDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_src_dervice, "field 'tv_src_dervice'");
        target.tv_src_dervice = finder.castView(view, R.id.tv_src_dervice, "field 'tv_src_dervice'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.announcement_confirm, "field 'announcement_confirm'");
        // announcement_confirm is declared as a plain View in the activity, so it is assigned
        // without castView.
        target.announcement_confirm = view;
        view = finder.findRequiredView(source, R.id.printset, "field 'printset'");
        target.printset = finder.castView(view, R.id.printset, "field 'printset'");
        view = finder.findRequiredView(source, R.id.bluetoothcode, "field 'bluetoothcode'");
        target.bluetoothcode = finder.castView(view, R.id.bluetoothcode, "field 'bluetoothcode'");
        view = finder.findRequiredView(source, R.id.bluetoothcode_g, "field 'bluetoothcode_g'");
        target.bluetoothcode_g = view;
        view = finder.findRequiredView(source, R.id.bluetoothcode_g2, "field 'bluetoothcode_g2'");
        target.bluetoothcode_g2 = view;
    }

    @Override
    public void unbind(T target) {
        target.tv_src_dervice = null;
        target.editText = null;
        target.announcement_confirm = null;
        target.printset = null;
        target.bluetoothcode = null;
        target.bluetoothcode_g = null;
        target.bluetoothcode_g2 = null;
    }
}
