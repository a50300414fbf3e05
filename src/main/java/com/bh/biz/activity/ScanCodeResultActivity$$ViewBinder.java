/*
 * Binds the five views of ScanCodeResultActivity's layout into its fields by id, and unbind sets
 * every field back to null so the activity holds no view references once released.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ScanCodeResultActivity$$ViewBinder<T extends ScanCodeResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView fails the same way if the view is not a TextView; btn_commit below is only
        // found, not cast, because its field is a plain View.
        target.money_info = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money_info, "field 'money_info'"), R.id.money_info, "field 'money_info'");
        target.error_info = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_info, "field 'error_info'"), R.id.error_info, "field 'error_info'");
        target.title_info = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_info, "field 'title_info'"), R.id.title_info, "field 'title_info'");
        target.img_info = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_info, "field 'img_info'"), R.id.img_info, "field 'img_info'");
        target.btn_commit = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    }

    @Override
    public void unbind(final T target) {
        target.money_info = null;
        target.error_info = null;
        target.title_info = null;
        target.img_info = null;
        target.btn_commit = null;
    }
}
