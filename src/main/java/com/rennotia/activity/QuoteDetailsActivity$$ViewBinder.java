/*
 * Binds the seven view fields of the quote-details screen to views found by id, and clears them in
 * unbind. Each id is looked up as a required view and, except in one case, cast to the type of its
 * field. view_line_quote_detail is assigned directly because its field is a plain View. The
 * pull-to-refresh widget with id refresh_quote_detail ends up in the field named listview.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class QuoteDetailsActivity$$ViewBinder<T extends QuoteDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_quote_detail, "field 'iv_img_quote_detail'");
    target.iv_img_quote_detail = finder.castView(view, R.id.iv_img_quote_detail, "field 'iv_img_quote_detail'");
    view = finder.findRequiredView(source, R.id.tv_name_product_quote_detail, "field 'tv_name_product_quote_detail'");
    target.tv_name_product_quote_detail = finder.castView(view, R.id.tv_name_product_quote_detail, "field 'tv_name_product_quote_detail'");
    view = finder.findRequiredView(source, R.id.tv_brand_quote_detail, "field 'tv_brand_quote_detail'");
    target.tv_brand_quote_detail = finder.castView(view, R.id.tv_brand_quote_detail, "field 'tv_brand_quote_detail'");
    view = finder.findRequiredView(source, R.id.tv_vin_quote_detail, "field 'tv_vin_quote_detail'");
    target.tv_vin_quote_detail = finder.castView(view, R.id.tv_vin_quote_detail, "field 'tv_vin_quote_detail'");
    view = finder.findRequiredView(source, R.id.tv_merchant_quote_detail, "field 'tv_merchant_quote_detail'");
    target.tv_merchant_quote_detail = finder.castView(view, R.id.tv_merchant_quote_detail, "field 'tv_merchant_quote_detail'");
    view = finder.findRequiredView(source, R.id.view_line_quote_detail, "field 'view_line_quote_detail'");
    // No cast is needed, since the field type is View itself.
    target.view_line_quote_detail = view;
    // The id is refresh_quote_detail, but the field name passed for error messages is 'listview'.
    view = finder.findRequiredView(source, R.id.refresh_quote_detail, "field 'listview'");
    target.listview = finder.castView(view, R.id.refresh_quote_detail, "field 'listview'");
  }

  /**
   * Nulls all seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.iv_img_quote_detail = null;
    target.tv_name_product_quote_detail = null;
    target.tv_brand_quote_detail = null;
    target.tv_vin_quote_detail = null;
    target.tv_merchant_quote_detail = null;
    target.view_line_quote_detail = null;
    target.listview = null;
  }
}
