/*
 * Connects the views of a QuoterActivity's layout to its fields. bind looks up each required view
 * by resource id in the source and casts it to the field's type. unbind sets the same four fields
 * back to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class QuoterActivity$$ViewBinder<T extends QuoterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_quoter, "field 'iv_img_quoter'");
    target.iv_img_quoter = finder.castView(view, R.id.iv_img_quoter, "field 'iv_img_quoter'");
    view = finder.findRequiredView(source, R.id.tv_name_product_quoter, "field 'tv_name_product_quoter'");
    target.tv_name_product_quoter = finder.castView(view, R.id.tv_name_product_quoter, "field 'tv_name_product_quoter'");
    view = finder.findRequiredView(source, R.id.tv_brand_type_quoter, "field 'tv_brand_type_quoter'");
    target.tv_brand_type_quoter = finder.castView(view, R.id.tv_brand_type_quoter, "field 'tv_brand_type_quoter'");
    // The pull-to-refresh view with id refresh_quoter fills the field named listview, so the error
    // label names the field rather than the id.
    view = finder.findRequiredView(source, R.id.refresh_quoter, "field 'listview'");
    target.listview = finder.castView(view, R.id.refresh_quoter, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.iv_img_quoter = null;
    target.tv_name_product_quoter = null;
    target.tv_brand_type_quoter = null;
    target.listview = null;
  }
}
