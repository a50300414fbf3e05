/*
 * Binds the nine view fields of the purchase-merchant screen to views in a source, and clears them
 * again. bind looks up each id as a required view and then casts it to the declared type of its
 * field, one field at a time and in the same order as the fields are declared. unbind sets exactly
 * those nine fields back to null, so the target stops holding views. Until bind has run, every one
 * of these fields is null.
 */
package com.rennotia.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;

public class PurchaseMerchantActivity$$ViewBinder<T extends PurchaseMerchantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast, and the quoted field name is passed along for the finder's
   * error messages. A layout that lacks an id, or that declares the view with a different class,
   * fails here rather than later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_purchase_merchant, "field 'iv_back_purchase_merchant'");
    target.iv_back_purchase_merchant = finder.castView(view, R.id.iv_back_purchase_merchant, "field 'iv_back_purchase_merchant'");
    // The cast result is assigned to a RoundedImageView field, so the view in the layout must be
    // that widget or a subclass of it.
    view = finder.findRequiredView(source, R.id.riv_img_purchase_merchant, "field 'riv_img_purchase_merchant'");
    target.riv_img_purchase_merchant = finder.castView(view, R.id.riv_img_purchase_merchant, "field 'riv_img_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.ll_no_data_purchase_merchant, "field 'll_no_data_purchase_merchant'");
    target.ll_no_data_purchase_merchant = finder.castView(view, R.id.ll_no_data_purchase_merchant, "field 'll_no_data_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.ll_list_data_purchase_merchant, "field 'll_list_data_purchase_merchant'");
    target.ll_list_data_purchase_merchant = finder.castView(view, R.id.ll_list_data_purchase_merchant, "field 'll_list_data_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.nsv_scroll_purchase_merchant, "field 'nsv_scroll_purchase_merchant'");
    target.nsv_scroll_purchase_merchant = finder.castView(view, R.id.nsv_scroll_purchase_merchant, "field 'nsv_scroll_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_purchase_merchant, "field 'tv_goods_name_purchase_merchant'");
    target.tv_goods_name_purchase_merchant = finder.castView(view, R.id.tv_goods_name_purchase_merchant, "field 'tv_goods_name_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.tv_goods_brand_purchase_merchant, "field 'tv_goods_brand_purchase_merchant'");
    target.tv_goods_brand_purchase_merchant = finder.castView(view, R.id.tv_goods_brand_purchase_merchant, "field 'tv_goods_brand_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.tv_goods_jfcode_purchase_merchant, "field 'tv_goods_jfcode_purchase_merchant'");
    target.tv_goods_jfcode_purchase_merchant = finder.castView(view, R.id.tv_goods_jfcode_purchase_merchant, "field 'tv_goods_jfcode_purchase_merchant'");
    view = finder.findRequiredView(source, R.id.tv_remark_purchase_merchant, "field 'tv_remark_purchase_merchant'");
    target.tv_remark_purchase_merchant = finder.castView(view, R.id.tv_remark_purchase_merchant, "field 'tv_remark_purchase_merchant'");
  }

  /**
   * Nulls the same nine fields that bind set. After this, any later use of a field by the activity
   * would meet null.
   */
  @Override public void unbind(T target) {
    target.iv_back_purchase_merchant = null;
    target.riv_img_purchase_merchant = null;
    target.ll_no_data_purchase_merchant = null;
    target.ll_list_data_purchase_merchant = null;
    target.nsv_scroll_purchase_merchant = null;
    target.tv_goods_name_purchase_merchant = null;
    target.tv_goods_brand_purchase_merchant = null;
    target.tv_goods_jfcode_purchase_merchant = null;
    target.tv_remark_purchase_merchant = null;
  }
}
