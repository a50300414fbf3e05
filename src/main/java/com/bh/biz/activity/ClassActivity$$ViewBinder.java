/*
 * Binds the class container view to fl_content_class, failing with that field name if the layout
 * lacks it, and nulls the field in unbind.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ClassActivity$$ViewBinder<T extends ClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.fl_content_class = finder.castView((View) finder.findRequiredView(source, R.id.fl_content_class, "field 'fl_content_class'"), R.id.fl_content_class, "field 'fl_content_class'");
    }

    @Override
    public void unbind(T target) {
        target.fl_content_class = null;
    }
}
