/*
 * Binds the views of SupplyActivity's layout to its fields and releases them again. bind looks up
 * each required view by resource ID in source through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same 29 fields back to null.
 * SupplyActivity.initView and its click handlers dereference these fields, so bind has to run
 * before they do. The fields must stay package-visible so that this class, in the same package,
 * can assign them.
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
 * The type bound T extends SupplyActivity, so the same binder can also fill the fields of a
 * subclass instance.
 */
public class SupplyActivity$$ViewBinder<T extends SupplyActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup passes a description such as "field 'listview'" that ButterKnife puts into the
     * exception it throws when the ID is absent from source or the view has the wrong class. A
     * layout that drops or retypes any of these IDs therefore fails at bind time, not later with a
     * null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Several fields are named differently from their IDs: listview is supply_list,
        // leftListView and rightListView are as_left and as_right, list_layout is as_list_layout,
        // shopcart_layout is as_shop_cart and viewMaskBg is view_mask_bg. When editing the layout,
        // search by ID, not by field name.
        target.listview = (MyPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.supply_list, "field 'listview'"), R.id.supply_list, "field 'listview'");
        target.supply_type_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'"), R.id.supply_type_btn, "field 'supply_type_btn'");
        target.supply_type_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'"), R.id.supply_type_txt, "field 'supply_type_txt'");
        target.tv_search_tag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_tag, "field 'tv_search_tag'"), R.id.tv_search_tag, "field 'tv_search_tag'");
        target.supply_type_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'"), R.id.supply_type_img, "field 'supply_type_img'");
        target.et_search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
        target.supply_price_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'"), R.id.supply_price_btn, "field 'supply_price_btn'");
        target.supply_price_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'"), R.id.supply_price_txt, "field 'supply_price_txt'");
        target.supply_price_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'"), R.id.supply_price_img, "field 'supply_price_img'");
        target.supply_sale_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'"), R.id.supply_sale_btn, "field 'supply_sale_btn'");
        target.supply_sale_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'"), R.id.supply_sale_txt, "field 'supply_sale_txt'");
        target.supply_sale_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'"), R.id.supply_sale_img, "field 'supply_sale_img'");
        // Fields declared as plain View skip castView because findRequiredView already returns a
        // View; list_layout, shopcart_layout, iv_back and tv_search are bound the same way.
        target.viewMaskBg = (View) finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.leftListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.as_left, "field 'leftListView'"), R.id.as_left, "field 'leftListView'");
        target.rightListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.as_right, "field 'rightListView'"), R.id.as_right, "field 'rightListView'");
        target.list_layout = (View) finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
        target.shopcart_layout = (View) finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
        target.anilayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'"), R.id.anilayout, "field 'anilayout'");
        target.ll_sssssssss_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'"), R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
        target.drawer_supply = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply, "field 'drawer_supply'");
        // cart_price and cart_count come from shopcart_allprice and shopcart_allcount, the two
        // totals that SupplyActivity.onResume rewrites from ShopCart.
        target.cart_price = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.shopcart_allprice,"field 'cart_price'"),R.id.shopcart_allprice,"field 'cart_price'");
        target.cart_count = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.shopcart_allcount,"field 'cart_count'"),R.id.shopcart_allcount,"field 'cart_count'");
        target.iv_back = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.tv_search = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
        target.iv_filter_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'"), R.id.iv_filter_supply, "field 'iv_filter_supply'");
        target.top_titlebar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'"), R.id.top_titlebar, "field 'top_titlebar'");
        target.tv_reset_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'"), R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_ok_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'"), R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.rv_warehouse_layout = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'"), R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");

    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the activity stops
     * holding its views; any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.listview = null;
        target.supply_type_btn = null;
        target.supply_type_txt = null;
        target.tv_search_tag = null;
        target.supply_type_img = null;
        target.et_search = null;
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
        target.ll_sssssssss_supply = null;
        target.drawer_supply = null;
        target.cart_price=null;
        target.cart_count=null;
        target.iv_back = null;
        target.tv_search = null;
        target.iv_filter_supply = null;
        target.top_titlebar = null;
        target.tv_reset_sf = null;
        target.tv_ok_sf = null;
        target.rv_warehouse_layout = null;
    }
}
