package com.bh.biz.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SelectXCardActivity$$ViewBinder<T extends SelectXCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public SelectXCardActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.b_btn = (View)finder.findRequiredView(source, R.id.b_btn, "field 'b_btn'");
        target.card_ll = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.card_ll, "field 'card_ll'"), R.id.card_ll, "field 'card_ll'"));
    }

    public void unbind(T target) {
        target.b_btn = null;
        target.card_ll = null;
    }
}
