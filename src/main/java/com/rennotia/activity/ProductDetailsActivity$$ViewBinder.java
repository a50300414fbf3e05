/*
 * Copies the detail screen's views out of the inflated layout into the activity's package-visible
 * fields, and clears them again. bind looks up each id with findRequiredView and casts it to the
 * field's declared type. A layout that lacks any of the ids, or holds a view of another type,
 * therefore fails during binding rather than at first use. unbind nulls the same thirteen fields
 * so the activity stops referencing its views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.youth.banner.Banner;

public class ProductDetailsActivity$$ViewBinder<T extends com.rennotia.activity.ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each id names the field in the error raised when a lookup
   * or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The banner is cast to the carousel type, while the following fields are cast to TextView.
    view = finder.findRequiredView(source, R.id.banner_product_detail, "field 'banner_product_detail'");
    target.banner_product_detail = finder.castView(view, R.id.banner_product_detail, "field 'banner_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_name_product_detail, "field 'tv_name_product_detail'");
    target.tv_name_product_detail = finder.castView(view, R.id.tv_name_product_detail, "field 'tv_name_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_number_product_detail, "field 'tv_number_product_detail'");
    target.tv_number_product_detail = finder.castView(view, R.id.tv_number_product_detail, "field 'tv_number_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_all_num_product_detail, "field 'tv_all_num_product_detail'");
    target.tv_all_num_product_detail = finder.castView(view, R.id.tv_all_num_product_detail, "field 'tv_all_num_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_old_price_product_detail, "field 'tv_old_price_product_detail'");
    target.tv_old_price_product_detail = finder.castView(view, R.id.tv_old_price_product_detail, "field 'tv_old_price_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_num_product_detail, "field 'tv_num_product_detail'");
    target.tv_num_product_detail = finder.castView(view, R.id.tv_num_product_detail, "field 'tv_num_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_price_product_detail, "field 'tv_price_product_detail'");
    target.tv_price_product_detail = finder.castView(view, R.id.tv_price_product_detail, "field 'tv_price_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_oe_product_detail, "field 'tv_oe_product_detail'");
    target.tv_oe_product_detail = finder.castView(view, R.id.tv_oe_product_detail, "field 'tv_oe_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_purchase_product_detail, "field 'tv_purchase_product_detail'");
    target.tv_purchase_product_detail = finder.castView(view, R.id.tv_purchase_product_detail, "field 'tv_purchase_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_brand_product_detail, "field 'tv_brand_product_detail'");
    target.tv_brand_product_detail = finder.castView(view, R.id.tv_brand_product_detail, "field 'tv_brand_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_serial_number_product_detail, "field 'tv_serial_number_product_detail'");
    target.tv_serial_number_product_detail = finder.castView(view, R.id.tv_serial_number_product_detail, "field 'tv_serial_number_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_remark_product_detail, "field 'tv_remark_product_detail'");
    target.tv_remark_product_detail = finder.castView(view, R.id.tv_remark_product_detail, "field 'tv_remark_product_detail'");
    // The root layout is bound as well, because the activity anchors its share popup to this view.
    view = finder.findRequiredView(source, R.id.activity_product_details, "field 'activity_product_details'");
    target.activity_product_details = finder.castView(view, R.id.activity_product_details, "field 'activity_product_details'");
  }

  /**
   * Must mirror bind field for field; a field bound above but left out here keeps referencing its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.banner_product_detail = null;
    target.tv_name_product_detail = null;
    target.tv_number_product_detail = null;
    target.tv_all_num_product_detail = null;
    target.tv_old_price_product_detail = null;
    target.tv_num_product_detail = null;
    target.tv_price_product_detail = null;
    target.tv_oe_product_detail = null;
    target.tv_purchase_product_detail = null;
    target.tv_brand_product_detail = null;
    target.tv_serial_number_product_detail = null;
    target.tv_remark_product_detail = null;
    target.activity_product_details = null;
  }
}
