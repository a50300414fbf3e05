/*
 * Binds CouponFragment's listview field to the refresh_coupon view and clears it again on unbind.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements  ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field, when refresh_coupon is absent from the
        // source.
        target.listview = (MyPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_coupon, "field 'listview'"), R.id.refresh_coupon, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}
