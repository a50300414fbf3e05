/*
 * Binds the four search-bar views of the activation record screen to the activity's fields and
 * releases them again. bind looks up each view by its resource id as a required view and casts it
 * to the field's declared type. unbind sets the same four fields back to null so the activity
 * stops holding them.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type bound lets the binder assign the activity's package-visible fields directly, so those
 * fields cannot be made private.
 */
public class EngineActivateRecordActivity$$ViewBinder<T extends EngineActivateRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field description passed with each id is the text the finder uses when it reports a
        // view that is missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.tv_engine_activate_record, "field 'tv_engine_activate_record'");
        target.tv_engine_activate_record = finder.castView(view, R.id.tv_engine_activate_record, "field 'tv_engine_activate_record'");
        view = finder.findRequiredView(source, R.id.et_engine_activate_record, "field 'et_engine_activate_record'");
        target.et_engine_activate_record = finder.castView(view, R.id.et_engine_activate_record, "field 'et_engine_activate_record'");
        view = finder.findRequiredView(source, R.id.img_engine_activate_record, "field 'img_engine_activate_record'");
        target.img_engine_activate_record = finder.castView(view, R.id.img_engine_activate_record, "field 'img_engine_activate_record'");
        view = finder.findRequiredView(source, R.id.img_img_engine_maintain_scan, "field 'img_img_engine_maintain_scan'");
        target.img_img_engine_maintain_scan = finder.castView(view, R.id.img_img_engine_maintain_scan, "field 'img_img_engine_maintain_scan'");
    }

    /**
     * Clears exactly the four fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.tv_engine_activate_record = null;
        target.et_engine_activate_record = null;
        target.img_engine_activate_record = null;
        target.img_img_engine_maintain_scan = null;
    }
}
