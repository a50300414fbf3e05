/*
 * Binds the loading view, error view, error text and retry button of IndustryActivity with
 * ButterKnife, failing with a message that names the field when a required view is absent; unbind
 * sets all four fields back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IndustryActivity$$ViewBinder<T extends IndustryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder source, T target, Object obj) {
        View view;
        view = (View) source.findRequiredView(obj, R.id.loadview, "field 'loadview'");
        target.loadview = (ViewGroup) source.castView(view, R.id.loadview, "field 'loadview'");
        view = (View) source.findRequiredView(obj, R.id.errview, "field 'mErrorView'");
        target.mErrorView = (ViewGroup) source.castView(view, R.id.errview, "field 'mErrorView'");
        view = (View) source.findRequiredView(obj, R.id.error_txtmsg, "field 'error_txtmsg'");
        target.error_txtmsg = (TextView) source.castView(view, R.id.error_txtmsg, "field 'error_txtmsg'");
        view = (View) source.findRequiredView(obj, R.id.buttonError, "field 'resetBtn'");
        // resetBtn is declared as a plain View, so it is stored without the castView step used for
        // the typed fields.
        target.resetBtn = view;
    }

    @Override
    public void unbind(T target) {
        target.loadview = null;
        target.mErrorView = null;
        target.error_txtmsg = null;
        target.resetBtn = null;
    }
}
