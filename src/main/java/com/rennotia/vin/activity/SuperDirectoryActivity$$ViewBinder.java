/*
 * Binds the views of SuperDirectoryActivity's layout to its @Bind fields, and clears them again.
 * bind looks up each id in source through the ButterKnife Finder and casts the view to the field's
 * declared type. unbind nulls the same 22 fields so the activity no longer holds on to the views.
 * The class sits in the activity's package because the fields it writes have package access.
 */
package com.rennotia.vin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * T is bounded by the activity so that subclasses of it can reuse this binder and still expose
 * every field written here.
 */
public class SuperDirectoryActivity$$ViewBinder<T extends com.rennotia.vin.activity.SuperDirectoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is stored before the next lookup
    // overwrites the local.
    View view;
    // findRequiredView fails at bind time when the id is absent from source, and the quoted text
    // names the field in that error. A layout missing any of these ids therefore stops binding
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    // castView converts the found view to the field's declared type, here the custom
    // pull-to-refresh list; a view of a different class fails at this point.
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
    view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
    // Fields declared as plain View take the found view directly, with no cast step.
    target.viewMaskBg = view;
    view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.as_left, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.as_right, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
    // list_layout and shopcart_layout are plain View fields as well, so they too are assigned
    // without castView.
    target.list_layout = view;
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.rcv_sort_supply, "field 'rcv_sort_supply'");
    target.rcv_sort_supply = finder.castView(view, R.id.rcv_sort_supply, "field 'rcv_sort_supply'");
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = view;
    view = finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'");
    target.top_titlebar = finder.castView(view, R.id.top_titlebar, "field 'top_titlebar'");
  }

  @Override
  public void unbind(T target) {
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
    target.top_titlebar = null;
  }
}
