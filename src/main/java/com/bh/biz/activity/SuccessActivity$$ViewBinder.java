/*
 * Binds SuccessActivity's title-bar back area, success icon, tip text and confirm text to the
 * views with matching ids, failing if any of them is missing, and casts each view to its field's
 * type. unbind clears all four fields so the activity no longer holds the views.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SuccessActivity$$ViewBinder<T extends SuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public SuccessActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tip_success, "field 'tv_tip_success'");
        target.tv_tip_success = (TextView) finder.castView(view, R.id.tv_tip_success, "field 'tv_tip_success'");
        // title_left is cast to LinearLayout, so the view with this id must be one.
        view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
        target.title_left = (LinearLayout) finder.castView(view, R.id.title_left, "field 'title_left'");
        view = finder.findRequiredView(source, R.id.iv_ok_success, "field 'iv_ok_success'");
        target.iv_ok_success = (ImageView) finder.castView(view, R.id.iv_ok_success, "field 'iv_ok_success'");
        view = finder.findRequiredView(source, R.id.tv_ok_success, "field 'tv_ok_success'");
        target.tv_ok_success = (TextView) finder.castView(view, R.id.tv_ok_success, "field 'tv_ok_success'");
    }

    public void unbind(T target) {
        target.tv_tip_success = null;
        target.title_left = null;
        target.iv_ok_success = null;
        target.tv_ok_success = null;
    }
}
