/*
 * Binds the coupon-purchase screen's four views to their fields. bind looks up each id in the
 * given source through the ButterKnife finder, fails with the quoted field name if a view is
 * missing, and casts it to the field's type. unbind sets the same four fields back to null so the
 * activity no longer holds those views.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class BuyCouponActivity$$ViewBinder<T extends BuyCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rl_no_data_list = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_have_data_layout = finder.castView((View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rcv_data_list = finder.castView((View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
    }

    /**
     * Clears exactly the fields that bind assigned, so a later bind starts from the same state.
     */
    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
