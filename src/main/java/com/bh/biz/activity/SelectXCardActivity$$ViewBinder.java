/*
 * Connects SelectXCardActivity's add-card button and card container to the views with matching
 * ids. bind requires both views to exist and casts card_ll to LinearLayout. unbind nulls both
 * fields so the activity stops holding the views.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SelectXCardActivity$$ViewBinder<T extends SelectXCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public SelectXCardActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.b_btn = (View)finder.findRequiredView(source, R.id.b_btn, "field 'b_btn'");
        view = finder.findRequiredView(source, R.id.card_ll, "field 'card_ll'");
        target.card_ll = (LinearLayout) finder.castView(view, R.id.card_ll, "field 'card_ll'");
    }

    public void unbind(T target) {
        target.b_btn = null;
        target.card_ll = null;
    }
}
