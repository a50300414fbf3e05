/*
 * Wires each view of the supply list screen to its field on SupplyActivity3 through ButterKnife's
 * ViewBinder contract: bind finds every view by its R.id inside source, casts it to the field's
 * declared type and assigns it, and unbind sets the same fields back to null. The quoted text
 * passed with each lookup names the target field and only labels the error raised when a view is
 * missing or has the wrong type. bind has to run before the activity's initView, which
 * dereferences these fields without null checks.
 */
package com.talletia.business.supply;

import android.support.v4.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * T is bounded by SupplyActivity3 so the binder can assign the activity's package-private fields
 * directly, which works because both classes share this package.
 */
public class SupplyActivity3$$ViewBinder<T extends com.talletia.business.supply.SupplyActivity3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when the id is absent from source, so removing one of these ids
   * from the layout fails the whole bind rather than leaving a single field null; one local View
   * is reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here (supply_list into listview), as they do for as_left,
    // as_right, as_list_layout and as_shop_cart below, so an id renamed in the layout must be
    // changed in the lookup, not in the field.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.supply_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'");
    target.supply_type_btn = (LinearLayout) finder.castView(view, R.id.supply_type_btn, "field 'supply_type_btn'");
    view = finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'");
    target.supply_type_txt = (TextView) finder.castView(view, R.id.supply_type_txt, "field 'supply_type_txt'");
    view = finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'");
    target.supply_type_img = (ImageView) finder.castView(view, R.id.supply_type_img, "field 'supply_type_img'");
    view = finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'");
    target.supply_price_btn = (LinearLayout) finder.castView(view, R.id.supply_price_btn, "field 'supply_price_btn'");
    view = finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'");
    target.supply_price_txt = (TextView) finder.castView(view, R.id.supply_price_txt, "field 'supply_price_txt'");
    view = finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'");
    target.supply_price_img = (ImageView) finder.castView(view, R.id.supply_price_img, "field 'supply_price_img'");
    view = finder.findRequiredView(source, R.id.ll_warehouse, "field 'll_warehouse'");
    target.ll_warehouse = (LinearLayout) finder.castView(view, R.id.ll_warehouse, "field 'll_warehouse'");
    view = finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    target.supply_sale_btn = (LinearLayout) finder.castView(view, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    view = finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    target.supply_sale_txt = (TextView) finder.castView(view, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    view = finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'");
    target.supply_sale_img = (ImageView) finder.castView(view, R.id.supply_sale_img, "field 'supply_sale_img'");
    view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
    // Fields typed as plain View, as here and for list_layout, shopcart_layout and iv_back, take
    // the found view without castView because no narrower type is needed.
    target.viewMaskBg = view;
    view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
    target.leftListView = (ListView) finder.castView(view, R.id.as_left, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
    target.rightListView = (ListView) finder.castView(view, R.id.as_right, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
    target.list_layout = view;
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = (FrameLayout) finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
    target.ll_sssssssss_supply = (LinearLayout) finder.castView(view, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
    // drawer_supply is the side filter drawer; the activity locks it closed and opens it only from
    // the filter button.
    view = finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'");
    target.drawer_supply = (DrawerLayout) finder.castView(view, R.id.drawer_supply, "field 'drawer_supply'");
    // shopcart_allprice and shopcart_allcount land in cart_price and cart_count, whose text the
    // activity rewrites from the cart totals on every resume.
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = (TextView) finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = (TextView) finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = view;
    // tv_search is the editable query box whose text becomes the search key, while
    // tv_search_supply below is the TextView whose click starts the search.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = (EditText) finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    target.iv_filter_supply = (LinearLayout) finder.castView(view, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    view = finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'");
    target.top_titlebar = (LinearLayout) finder.castView(view, R.id.top_titlebar, "field 'top_titlebar'");
    view = finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    target.tv_reset_sf = (TextView) finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    view = finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    target.tv_ok_sf = (TextView) finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    // rv_warehouse_layout holds the warehouse chips that the activity lays out in a four-column
    // grid.
    view = finder.findRequiredView(source, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
    target.rv_warehouse_layout = (RecyclerView) finder.castView(view, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
    view = finder.findRequiredView(source, R.id.tv_search_supply, "field 'tv_search_supply'");
    target.tv_search_supply = (TextView) finder.castView(view, R.id.tv_search_supply, "field 'tv_search_supply'");
  }

  /**
   * Clears the same 29 fields that bind assigns, in the same order, so the activity keeps no view
   * references afterwards; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.listview = null;
    target.supply_type_btn = null;
    target.supply_type_txt = null;
    target.supply_type_img = null;
    target.supply_price_btn = null;
    target.supply_price_txt = null;
    target.supply_price_img = null;
    target.ll_warehouse = null;
    target.supply_sale_btn = null;
    target.supply_sale_txt = null;
    target.supply_sale_img = null;
    target.viewMaskBg = null;
    target.leftListView = null;
    target.rightListView = null;
    target.list_layout = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.ll_sssssssss_supply = null;
    target.drawer_supply = null;
    target.cart_price = null;
    target.cart_count = null;
    target.iv_back = null;
    target.tv_search = null;
    target.iv_filter_supply = null;
    target.top_titlebar = null;
    target.tv_reset_sf = null;
    target.tv_ok_sf = null;
    target.rv_warehouse_layout = null;
    target.tv_search_supply = null;
  }
}
