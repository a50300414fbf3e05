/*
 * Binds SearchFragment's progress bar, pull-to-refresh web view and caption text view by id, and
 * unbind sets all three back to null so the fragment stops referencing the released view.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a view of another type raises an error naming the field in quotes
        // instead of leaving a null field.
        target.pb_update = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_update, "field 'pb_update'"), R.id.pb_update, "field 'pb_update'");
        target.ptrsv_main = (PullToRefreshWebView) finder.castView((View) finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'"), R.id.ptrsv_main, "field 'ptrsv_main'");
        target.tv_bg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'"), R.id.tv_bg, "field 'tv_bg'");
    }

    @Override
    public void unbind(final T target) {
        target.pb_update = null;
        target.ptrsv_main = null;
        target.tv_bg = null;
    }
}
