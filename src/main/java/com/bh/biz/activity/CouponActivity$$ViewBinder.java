/*
 * Binds the coupon tab strip and its pager to their fields by id, failing with the quoted field
 * name when a view is absent. unbind clears both fields.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The tab strip and the pager are bound separately here; CouponActivity links them
        // afterwards with setViewPager.
        target.stl_tab_bar_coupon = finder.castView((View) finder.findRequiredView(source, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'"), R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
        target.vp_content_pager_coupon = finder.castView((View) finder.findRequiredView(source, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'"), R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
    }

    @Override
    public void unbind(T target) {
        target.stl_tab_bar_coupon = null;
        target.vp_content_pager_coupon = null;
    }
}
