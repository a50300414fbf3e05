/*
 * Connects each view field of a VinSupplyActivity to the view with the matching resource id, and
 * clears those fields again. bind looks up each id in the given source through the finder and
 * assigns the result to the target's field, casting it to that field's declared type. unbind sets
 * the same twenty-seven fields back to null, in the same order, so none of them may be used after
 * unbind until bind runs again.
 */
package com.rennotia.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * The bound type is generic so that any subclass of VinSupplyActivity can reuse this binder. It
 * writes directly to the activity's package-private fields, which is why it sits in the same
 * package.
 */
public class VinSupplyActivity$$ViewBinder<T extends VinSupplyActivity> implements ButterKnife.ViewBinder<T>{
    /**
     * Every field that the activity uses in initView and its helpers is assigned here, so bind has
     * to finish before initView runs or those calls will dereference null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an exception naming the given description when the id is
        // absent from the layout. castView then checks that the view really has the field's type
        // and reports a mismatch with that same description.
        target.listview=(MyPullToRefreshView) finder.castView((View) finder.findRequiredView(source,R.id.supply_list,"field 'listview'"),R.id.supply_list,"field 'listview'");
        target.supply_type_btn=(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.supply_type_btn,"field 'supply_type_btn'"),R.id.supply_type_btn,"field 'supply_type_btn'");
        target.supply_type_txt=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.supply_type_txt,"field 'supply_type_txt'"),R.id.supply_type_txt,"field 'supply_type_txt'");
        target.supply_type_img=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.supply_type_img,"field 'supply_type_img'"),R.id.supply_type_img,"field 'supply_type_img'");
        target.supply_price_btn=(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.supply_price_btn,"field 'supply_price_btn'"),R.id.supply_price_btn,"field 'supply_price_btn'");
        target.supply_price_txt=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.supply_price_txt,"field 'supply_price_txt'"),R.id.supply_price_txt,"field 'supply_price_txt'");
        target.supply_price_img=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.supply_price_img,"field 'supply_price_img'"),R.id.supply_price_img,"field 'supply_price_img'");
        target.supply_sale_btn=(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.supply_sale_btn,"field 'supply_sale_btn'"),R.id.supply_sale_btn,"field 'supply_sale_btn'");
        target.supply_sale_txt=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.supply_sale_txt,"field 'supply_sale_txt'"),R.id.supply_sale_txt,"field 'supply_sale_txt'");
        target.supply_sale_img=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.supply_sale_img,"field 'supply_sale_img'"),R.id.supply_sale_img,"field 'supply_sale_img'");
        // viewMaskBg is declared as a plain View, so the found view is assigned without a castView
        // type check. list_layout, shopcart_layout, iv_back and tv_search below are handled the
        // same way.
        target.viewMaskBg=(View) finder.findRequiredView(source,R.id.view_mask_bg,"field 'viewMaskBg'");
        // The two ListViews are the first-level and second-level columns of the type picker panel.
        target.leftListView=(ListView) finder.castView((View) finder.findRequiredView(source,R.id.as_left,"field 'leftListView'"),R.id.as_left,"field 'leftListView'");
        target.rightListView=(ListView) finder.castView((View) finder.findRequiredView(source,R.id.as_right,"field 'rightListView'"),R.id.as_right,"field 'rightListView'");
        target.list_layout=(View) finder.findRequiredView(source,R.id.as_list_layout,"field 'list_layout'");
        target.shopcart_layout=(View) finder.findRequiredView(source,R.id.as_shop_cart,"field 'shopcart_layout'");
        target.anilayout=(FrameLayout) finder.castView((View) finder.findRequiredView(source,R.id.anilayout,"field 'anilayout'"),R.id.anilayout,"field 'anilayout'");
        target.rcv_sort_supply=(RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rcv_sort_supply,"field 'rcv_sort_supply'"),R.id.rcv_sort_supply,"field 'rcv_sort_supply'");
        target.cart_price=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.shopcart_allprice,"field 'cart_price'"),R.id.shopcart_allprice,"field 'cart_price'");
        target.cart_count=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.shopcart_allcount,"field 'cart_count'"),R.id.shopcart_allcount,"field 'cart_count'");
        target.iv_back=(View) finder.findRequiredView(source,R.id.iv_back,"field 'iv_back'");
        target.tv_search=(View) finder.findRequiredView(source,R.id.tv_search,"field 'tv_search'");
        target.top_titlebar=(LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.top_titlebar,"field 'top_titlebar'"),R.id.top_titlebar,"field 'top_titlebar'");
        target.rcv_filter_data_supply=(RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rcv_filter_data_supply,"field 'rcv_filter_data_supply'"),R.id.rcv_filter_data_supply,"field 'rcv_filter_data_supply'");
        target.tv_reset_sf=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_reset_sf,"field 'tv_reset_sf'"),R.id.tv_reset_sf,"field 'tv_reset_sf'");
        target.tv_ok_sf=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_ok_sf,"field 'tv_ok_sf'"),R.id.tv_ok_sf,"field 'tv_ok_sf'");
        target.iv_filter_supply=(ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_filter_supply,"field 'iv_filter_supply'"),R.id.iv_filter_supply,"field 'iv_filter_supply'");
        // The drawer is bound last. Its lock mode and listener are set by the activity only after
        // this assignment.
        target.drawer_supply=(DrawerLayout) finder.castView((View) finder.findRequiredView(source,R.id.drawer_supply,"field 'drawer_supply'"),R.id.drawer_supply,"field 'drawer_supply'");
    }

    /**
     * unbind releases every view reference the activity holds. onResume in the activity checks
     * cart_price and cart_count for null before using them.
     */
    @Override
    public void unbind(T target) {
        target.listview=null;
        target.supply_type_btn=null;
        target.supply_type_txt=null;
        target.supply_type_img=null;
        target.supply_price_btn=null;
        target.supply_price_txt=null;
        target.supply_price_img=null;
        target.supply_sale_btn=null;
        target.supply_sale_txt=null;
        target.supply_sale_img=null;
        target.viewMaskBg=null;
        target.leftListView=null;
        target.rightListView=null;
        target.list_layout=null;
        target.shopcart_layout=null;
        target.anilayout=null;
        target.rcv_sort_supply=null;
        target.cart_price=null;
        target.cart_count=null;
        target.iv_back=null;
        target.tv_search=null;
        target.top_titlebar=null;
        target.rcv_filter_data_supply=null;
        target.tv_reset_sf=null;
        target.tv_ok_sf=null;
        target.iv_filter_supply=null;
        target.drawer_supply=null;
    }
}
