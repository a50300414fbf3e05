/*
 * Binds the cart container view to fl_content_cart, failing with that field name if the layout
 * lacks it, and nulls the field again in unbind.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.fl_content_cart = finder.castView((View) finder.findRequiredView(source, R.id.fl_content_cart, "field 'fl_content_cart'"), R.id.fl_content_cart, "field 'fl_content_cart'");
    }

    @Override
    public void unbind(T target) {
        target.fl_content_cart = null;
    }
}
