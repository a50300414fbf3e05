/*
 * Copies views from the activity's inflated layout into its package-private fields when bind runs,
 * and sets those fields back to null when unbind runs. bind and unbind cover the same thirty
 * fields, so a field added to one must be added to the other. ButterKnife calls bind with a finder
 * that resolves ids against the source object. The generic bound lets this one binder serve
 * subclasses of the activity too.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Binds every layout view to its same-named field; each lookup is required, so a missing id fails
 * during bind. Field types must match the view classes in activity_supply_old.
 */
public class CarDirectorySupplyActivity$$ViewBinder<T extends com.rennotia.activity.CarDirectorySupplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by findRequiredView on source, then, for typed fields, by castView to the
   * field's declared type. The quoted text names the field in the exception ButterKnife raises
   * when the id is absent or the view's class does not fit. Lookups run in source order, so one
   * exception stops the rest and leaves later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field need not share a name: supply_list fills listview. The pairs written
    // here decide which view lands in which field, so renaming a layout id means editing the R.id
    // reference in both arguments of its pair.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'");
    target.supply_type_btn = finder.castView(view, R.id.supply_type_btn, "field 'supply_type_btn'");
    view = finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'");
    target.supply_type_txt = finder.castView(view, R.id.supply_type_txt, "field 'supply_type_txt'");
    view = finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'");
    target.supply_type_img = finder.castView(view, R.id.supply_type_img, "field 'supply_type_img'");
    view = finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'");
    target.supply_price_btn = finder.castView(view, R.id.supply_price_btn, "field 'supply_price_btn'");
    view = finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'");
    target.supply_price_txt = finder.castView(view, R.id.supply_price_txt, "field 'supply_price_txt'");
    view = finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'");
    target.supply_price_img = finder.castView(view, R.id.supply_price_img, "field 'supply_price_img'");
    view = finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    target.supply_sale_btn = finder.castView(view, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    view = finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    target.supply_sale_txt = finder.castView(view, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    view = finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'");
    target.supply_sale_img = finder.castView(view, R.id.supply_sale_img, "field 'supply_sale_img'");
    view = finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'");
    target.drawer_supply = finder.castView(view, R.id.drawer_supply, "field 'drawer_supply'");
    // Fields declared as plain View, such as viewMaskBg, take the found view directly; no cast is
    // needed because findRequiredView already returns a View.
    view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
    target.viewMaskBg = view;
    // as_left and as_right become the left and right lists of the activity's category drop-down,
    // and as_list_layout below is that drop-down's container.
    view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.as_left, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.as_right, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
    target.list_layout = view;
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.rcv_sort_supply, "field 'rcv_sort_supply'");
    target.rcv_sort_supply = finder.castView(view, R.id.rcv_sort_supply, "field 'rcv_sort_supply'");
    // shopcart_allprice and shopcart_allcount back cart_price and cart_count, the cart totals the
    // activity rewrites on each resume.
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = view;
    view = finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    target.iv_filter_supply = finder.castView(view, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    view = finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'");
    target.top_titlebar = finder.castView(view, R.id.top_titlebar, "field 'top_titlebar'");
    view = finder.findRequiredView(source, R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'");
    target.rcv_filter_data_supply = finder.castView(view, R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'");
    view = finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    target.tv_reset_sf = finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    view = finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    target.tv_ok_sf = finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    view = finder.findRequiredView(source, R.id.ll_car_info_model, "field 'll_car_info_model'");
    target.ll_car_info_model = finder.castView(view, R.id.ll_car_info_model, "field 'll_car_info_model'");
    view = finder.findRequiredView(source, R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'");
    target.iv_car_brand_logo_model = finder.castView(view, R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'");
    view = finder.findRequiredView(source, R.id.tv_car_info_model, "field 'tv_car_info_model'");
    target.tv_car_info_model = finder.castView(view, R.id.tv_car_info_model, "field 'tv_car_info_model'");
  }

  /**
   * Clears every bound field so the activity stops referencing views of a released layout;
   * activity code that may run after this must check these fields for null, as onResume does for
   * cart_price and cart_count.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.supply_type_btn = null;
    target.supply_type_txt = null;
    target.supply_type_img = null;
    target.supply_price_btn = null;
    target.supply_price_txt = null;
    target.supply_price_img = null;
    target.supply_sale_btn = null;
    target.supply_sale_txt = null;
    target.supply_sale_img = null;
    target.drawer_supply = null;
    target.viewMaskBg = null;
    target.leftListView = null;
    target.rightListView = null;
    target.list_layout = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.rcv_sort_supply = null;
    target.cart_price = null;
    target.cart_count = null;
    target.iv_back = null;
    target.tv_search = null;
    target.iv_filter_supply = null;
    target.top_titlebar = null;
    target.rcv_filter_data_supply = null;
    target.tv_reset_sf = null;
    target.tv_ok_sf = null;
    target.ll_car_info_model = null;
    target.iv_car_brand_logo_model = null;
    target.tv_car_info_model = null;
  }
}
