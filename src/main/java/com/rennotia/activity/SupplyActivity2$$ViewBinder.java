/*
 * Binds each view field of a SupplyActivity2 to its view in the inflated layout, and later clears
 * those fields. bind looks up every id with ButterKnife's findRequiredView, which reports an error
 * naming the field when the view is absent, and then casts the view to the field's declared type
 * with castView. unbind sets each of the seventeen fields back to null so the activity stops
 * holding the views after teardown. The two methods touch the same field set, so a field added to
 * one must also be added to the other.
 */
package com.rennotia.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * Generic over T so the same binder also fills these fields on any subclass of SupplyActivity2;
 * the fields must be non-private for direct assignment.
 */
public class SupplyActivity2$$ViewBinder<T extends SupplyActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each line does the same thing: find the required view by id, using the quoted field text
        // only for the error message, then cast it to the field type. A layout missing the id or
        // holding a different widget type fails at bind time, not later.
        target.rcv_filter_data_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'"), R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'");
        target.rcv_sort_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_sort_supply, "field 'rcv_sort_supply'"), R.id.rcv_sort_supply, "field 'rcv_sort_supply'");
        target.rcv_more_model_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_more_model_supply, "field 'rcv_more_model_supply'"), R.id.rcv_more_model_supply, "field 'rcv_more_model_supply'");
        target.rcv_production_year_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_production_year_supply, "field 'rcv_production_year_supply'"), R.id.rcv_production_year_supply, "field 'rcv_production_year_supply'");
        target.tv_reset_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'"), R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_ok_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'"), R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.tv_car_info_model = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_info_model, "field 'tv_car_info_model'"), R.id.tv_car_info_model, "field 'tv_car_info_model'");
        target.drawer_supply = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply, "field 'drawer_supply'");
        target.ll_car_info_model = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_car_info_model, "field 'll_car_info_model'"), R.id.ll_car_info_model, "field 'll_car_info_model'");
        target.ll_type_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_type_layout, "field 'll_type_layout'"), R.id.ll_type_layout, "field 'll_type_layout'");
        target.iv_car_brand_logo_model = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'"), R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'");
        // The field name differs from the view id here: listview is filled from R.id.supply_list,
        // so renaming either side needs care.
        target.listview = (MyPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.supply_list, "field 'listview'"), R.id.supply_list, "field 'listview'");
        // The field is declared as plain View, so no castView step is needed and any widget type
        // under R.id.as_shop_cart is accepted.
        target.shopcart_layout = (View) finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
        target.anilayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'"), R.id.anilayout, "field 'anilayout'");
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.iv_filter_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'"), R.id.iv_filter_supply, "field 'iv_filter_supply'");
        target.ll_model_year_filter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_model_year_filter, "field 'll_model_year_filter'"), R.id.ll_model_year_filter, "field 'll_model_year_filter'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulls the same seventeen fields that bind assigned; any code that runs after unbind and
        // touches them would see null.
        target.rcv_filter_data_supply = null;
        target.rcv_sort_supply = null;
        target.rcv_more_model_supply = null;
        target.rcv_production_year_supply = null;
        target.tv_reset_sf = null;
        target.tv_ok_sf = null;
        target.tv_car_info_model = null;
        target.drawer_supply = null;
        target.ll_car_info_model = null;
        target.ll_type_layout = null;
        target.iv_car_brand_logo_model = null;
        target.listview = null;
        target.shopcart_layout = null;
        target.anilayout = null;
        target.iv_back = null;
        target.iv_filter_supply = null;
        target.ll_model_year_filter = null;
    }
}
