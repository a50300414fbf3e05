/*
 * Binds the views of SupplyActivity to its fields and clears them again. bind looks up each of the
 * twenty views by resource id in the given source and stores it in the matching field of the
 * target. unbind sets those same fields back to null. SupplyActivity reads these fields from its
 * initView onward, so bind has to run before that method.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * ButterKnife binder for SupplyActivity. Every view is fetched as required, so a layout that lacks
 * one of these ids fails the whole bind, and the message names the field.
 */
public class SupplyActivity$$ViewBinder<T extends SupplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent. castView then checks the view against the
    // field type and reports a mismatch with the same field description.
    target.tv_search = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
    target.supply_price_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'"), R.id.supply_price_txt, "field 'supply_price_txt'");
    target.tv_go_buy_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'"), R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'");
    target.tv_count_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count_supply, "field 'tv_count_supply'"), R.id.tv_count_supply, "field 'tv_count_supply'");
    target.tv_price_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_supply, "field 'tv_price_supply'"), R.id.tv_price_supply, "field 'tv_price_supply'");
    target.tv_reset_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'"), R.id.tv_reset_sf, "field 'tv_reset_sf'");
    target.tv_ok_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'"), R.id.tv_ok_sf, "field 'tv_ok_sf'");
    // The status bar spacer field is declared as a plain View, so it is assigned without a
    // castView check.
    target.view_state_bar_supply = (View) finder.findRequiredView(source, R.id.view_state_bar_supply, "field 'view_state_bar_supply'");
    // The drawer, refresh layout and three recycler views come from library widget classes, so the
    // layout must use those exact classes or a subclass for the casts to pass.
    target.drawer_supply = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply, "field 'drawer_supply'");
    target.ll_filter_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_filter_supply, "field 'll_filter_supply'"), R.id.ll_filter_supply, "field 'll_filter_supply'");
    target.supply_price_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'"), R.id.supply_price_btn, "field 'supply_price_btn'");
    target.ll_bottom_bar_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'"), R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'");
    target.rl_back_bar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'"), R.id.rl_back_bar, "field 'rl_back_bar'");
    target.supply_price_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'"), R.id.supply_price_img, "field 'supply_price_img'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_warehouse_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'"), R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'");
    target.rv_field_layout = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_field_layout, "field 'rv_field_layout'"), R.id.rv_field_layout, "field 'rv_field_layout'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the activity keeps no references
   * to views after it is unbound. Reading any of these fields after unbind gives null.
   */
  @Override
  public void unbind(T target) {
    target.tv_search = null;
    target.supply_price_txt = null;
    target.tv_go_buy_supply = null;
    target.tv_count_supply = null;
    target.tv_price_supply = null;
    target.tv_reset_sf = null;
    target.tv_ok_sf = null;
    target.view_state_bar_supply = null;
    target.drawer_supply = null;
    target.ll_filter_supply = null;
    target.supply_price_btn = null;
    target.ll_bottom_bar_supply = null;
    target.rl_back_bar = null;
    target.supply_price_img = null;
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
    target.rcv_warehouse_supply = null;
    target.rv_field_layout = null;
  }
}
