/*
 * Binds the two feedback screen views, the tab bar and the pager, onto the activity's fields and
 * clears them on unbind. Missing ids fail at bind time through findRequiredView.
 */
package com.bh.biz.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Both fields must be bound before IssueActivity.initView runs, since it uses them immediately.
 */
public class IssueActivity$$ViewBinder<T extends IssueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.stl_tab_bar_coupon = finder.castView(finder.findRequiredView(source, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'"), R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
        target.vp_content_pager_coupon = finder.castView(finder.findRequiredView(source, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'"), R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
    }

    @Override
    public void unbind(T target) {
        target.stl_tab_bar_coupon = null;
        target.vp_content_pager_coupon = null;
    }
}
