/*
 * Binds the scan area and the picture-recognition and manual-input text views of ModelFragment's
 * layout into its fields, and nulls them in unbind. Each view is found as required, so a layout
 * missing one of these ids makes bind fail.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ModelFragment$$ViewBinder<T extends com.bh.biz.fragment.ModelFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each find-then-cast pair fills one field, and castView checks that the view fits that
        // field's type.
        View view;
        view = finder.findRequiredView(source, R.id.rl_scan_model, "field 'rl_scan_model'");
        target.rl_scan_model = finder.castView(view, R.id.rl_scan_model, "field 'rl_scan_model'");

        view = finder.findRequiredView(source, R.id.tv_picture_recognition_model, "field 'tv_picture_recognition_model'");
        target.tv_picture_recognition_model = finder.castView(view, R.id.tv_picture_recognition_model, "field 'tv_picture_recognition_model'");

        view = finder.findRequiredView(source, R.id.tv_manual_input_model, "field 'tv_manual_input_model'");
        target.tv_manual_input_model = finder.castView(view, R.id.tv_manual_input_model, "field 'tv_manual_input_model'");

    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind from ModelFragment.onDetach; afterwards the three
        // fields are null.
        target.rl_scan_model = null;
        target.tv_picture_recognition_model = null;
        target.tv_manual_input_model = null;
    }
}
