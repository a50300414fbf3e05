/*
 * Connects the package-private view fields of GoodsDetailActivity to views in an inflated layout
 * through ButterKnife's ViewBinder contract. bind resolves each view by resource id through the
 * supplied Finder and stores it, cast to the field's declared type, on the target. unbind clears
 * those same fields. The activity dereferences these fields without null checks, so bind has to
 * finish before the activity's setup code touches them. unbind is the matching teardown that drops
 * the view references.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Generic over T, so the same binder serves GoodsDetailActivity and any subclass of it. Every
 * assignment is written through T, which is why the fields must stay non-private.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the description that goes into the error message. It has no
    // effect on which view is found.
    view = finder.findRequiredView(source, R.id.iv_back_round_detail, "field 'iv_back_round_detail'");
    target.iv_back_round_detail = finder.castView(view, R.id.iv_back_round_detail, "field 'iv_back_round_detail'");
    view = finder.findRequiredView(source, R.id.iv_subtract_detail, "field 'iv_subtract_detail'");
    target.iv_subtract_detail = finder.castView(view, R.id.iv_subtract_detail, "field 'iv_subtract_detail'");
    view = finder.findRequiredView(source, R.id.iv_add_detail, "field 'iv_add_detail'");
    target.iv_add_detail = finder.castView(view, R.id.iv_add_detail, "field 'iv_add_detail'");
    view = finder.findRequiredView(source, R.id.iv_left_icon_goods_detail, "field 'iv_left_icon_goods_detail'");
    target.iv_left_icon_goods_detail = finder.castView(view, R.id.iv_left_icon_goods_detail, "field 'iv_left_icon_goods_detail'");
    view = finder.findRequiredView(source, R.id.iv_right_icon_goods_detail, "field 'iv_right_icon_goods_detail'");
    target.iv_right_icon_goods_detail = finder.castView(view, R.id.iv_right_icon_goods_detail, "field 'iv_right_icon_goods_detail'");
    view = finder.findRequiredView(source, R.id.scv_scroll_detail, "field 'scv_scroll_detail'");
    target.scv_scroll_detail = finder.castView(view, R.id.scv_scroll_detail, "field 'scv_scroll_detail'");
    view = finder.findRequiredView(source, R.id.ll_title_bar_detail, "field 'll_title_bar_detail'");
    target.ll_title_bar_detail = finder.castView(view, R.id.ll_title_bar_detail, "field 'll_title_bar_detail'");
    view = finder.findRequiredView(source, R.id.ll_store_detail, "field 'll_store_detail'");
    target.ll_store_detail = finder.castView(view, R.id.ll_store_detail, "field 'll_store_detail'");
    view = finder.findRequiredView(source, R.id.ll_service_detail, "field 'll_service_detail'");
    target.ll_service_detail = finder.castView(view, R.id.ll_service_detail, "field 'll_service_detail'");
    view = finder.findRequiredView(source, R.id.ll_add_sub_name, "field 'll_add_sub_name'");
    target.ll_add_sub_name = finder.castView(view, R.id.ll_add_sub_name, "field 'll_add_sub_name'");
    view = finder.findRequiredView(source, R.id.ll_address_goods_detail, "field 'll_address_goods_detail'");
    target.ll_address_goods_detail = finder.castView(view, R.id.ll_address_goods_detail, "field 'll_address_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_featured_recommended_layout_goods_detail, "field 'll_featured_recommended_layout_goods_detail'");
    target.ll_featured_recommended_layout_goods_detail = finder.castView(view, R.id.ll_featured_recommended_layout_goods_detail, "field 'll_featured_recommended_layout_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_loading_goods_detail, "field 'll_loading_goods_detail'");
    target.ll_loading_goods_detail = finder.castView(view, R.id.ll_loading_goods_detail, "field 'll_loading_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_bottom_bar_detail, "field 'll_bottom_bar_detail'");
    target.ll_bottom_bar_detail = finder.castView(view, R.id.ll_bottom_bar_detail, "field 'll_bottom_bar_detail'");
    // view_state_bar_detail is declared as a plain View, so the found view is stored directly with
    // no castView step.
    view = finder.findRequiredView(source, R.id.view_state_bar_detail, "field 'view_state_bar_detail'");
    target.view_state_bar_detail = view;
    // The field is named banner but is bound to R.id.banner_goods_detail. Its description names
    // the field, so a missing view is reported as 'banner' rather than by the id name.
    view = finder.findRequiredView(source, R.id.banner_goods_detail, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner_goods_detail, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_go_buy_detail, "field 'tv_go_buy_detail'");
    target.tv_go_buy_detail = finder.castView(view, R.id.tv_go_buy_detail, "field 'tv_go_buy_detail'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_detail, "field 'tv_goods_name_detail'");
    target.tv_goods_name_detail = finder.castView(view, R.id.tv_goods_name_detail, "field 'tv_goods_name_detail'");
    view = finder.findRequiredView(source, R.id.tv_price_tag, "field 'tv_price_tag'");
    target.tv_price_tag = finder.castView(view, R.id.tv_price_tag, "field 'tv_price_tag'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_detail, "field 'tv_goods_price_detail'");
    target.tv_goods_price_detail = finder.castView(view, R.id.tv_goods_price_detail, "field 'tv_goods_price_detail'");
    view = finder.findRequiredView(source, R.id.tv_num_detail, "field 'tv_num_detail'");
    target.tv_num_detail = finder.castView(view, R.id.tv_num_detail, "field 'tv_num_detail'");
    view = finder.findRequiredView(source, R.id.tv_address_goods_detail, "field 'tv_address_goods_detail'");
    target.tv_address_goods_detail = finder.castView(view, R.id.tv_address_goods_detail, "field 'tv_address_goods_detail'");
    view = finder.findRequiredView(source, R.id.tv_warehouse_name_goods_detail, "field 'tv_warehouse_name_goods_detail'");
    target.tv_warehouse_name_goods_detail = finder.castView(view, R.id.tv_warehouse_name_goods_detail, "field 'tv_warehouse_name_goods_detail'");
    view = finder.findRequiredView(source, R.id.tv_total_sales_goods_detail, "field 'tv_total_sales_goods_detail'");
    target.tv_total_sales_goods_detail = finder.castView(view, R.id.tv_total_sales_goods_detail, "field 'tv_total_sales_goods_detail'");
    view = finder.findRequiredView(source, R.id.tv_total_products_goods_detail, "field 'tv_total_products_goods_detail'");
    target.tv_total_products_goods_detail = finder.castView(view, R.id.tv_total_products_goods_detail, "field 'tv_total_products_goods_detail'");
    // Both RecyclerViews are only stored here. The activity attaches their layout managers and
    // adapters later, in setAdapterHot and setSizeParLayout.
    view = finder.findRequiredView(source, R.id.rcv_size_layout_par, "field 'rcv_size_layout_par'");
    target.rcv_size_layout_par = finder.castView(view, R.id.rcv_size_layout_par, "field 'rcv_size_layout_par'");
    view = finder.findRequiredView(source, R.id.rcv_featured_recommended_goods_detail, "field 'rcv_featured_recommended_goods_detail'");
    target.rcv_featured_recommended_goods_detail = finder.castView(view, R.id.rcv_featured_recommended_goods_detail, "field 'rcv_featured_recommended_goods_detail'");
  }

  /**
   * Clears exactly the 27 fields that bind assigns, in the same order. A field added to bind must
   * also be added here, or the activity keeps holding that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iv_back_round_detail = null;
    target.iv_subtract_detail = null;
    target.iv_add_detail = null;
    target.iv_left_icon_goods_detail = null;
    target.iv_right_icon_goods_detail = null;
    target.scv_scroll_detail = null;
    target.ll_title_bar_detail = null;
    target.ll_store_detail = null;
    target.ll_service_detail = null;
    target.ll_add_sub_name = null;
    target.ll_address_goods_detail = null;
    target.ll_featured_recommended_layout_goods_detail = null;
    target.ll_loading_goods_detail = null;
    target.ll_bottom_bar_detail = null;
    target.view_state_bar_detail = null;
    target.banner = null;
    target.tv_go_buy_detail = null;
    target.tv_goods_name_detail = null;
    target.tv_price_tag = null;
    target.tv_goods_price_detail = null;
    target.tv_num_detail = null;
    target.tv_address_goods_detail = null;
    target.tv_warehouse_name_goods_detail = null;
    target.tv_total_sales_goods_detail = null;
    target.tv_total_products_goods_detail = null;
    target.rcv_size_layout_par = null;
    target.rcv_featured_recommended_goods_detail = null;
  }
}
