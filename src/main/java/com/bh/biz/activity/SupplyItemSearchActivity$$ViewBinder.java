/*
 * Binds the search screen's view fields to the views of its inflated layout and releases them
 * again. bind looks up each id through the ButterKnife finder in the given source, casts the view
 * to the field's declared type and stores it on the target activity. unbind sets every one of
 * those same fields back to null. bind has to run before the activity touches any of these fields,
 * because the activity's setup code dereferences them directly. The fields are package-private on
 * the activity, which is what lets this class in the same package assign them.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TagsLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Typed to the search activity or any subclass of it, so the same binder also serves subclasses
 * that inherit these fields.
 */
public class SupplyItemSearchActivity$$ViewBinder<T extends SupplyItemSearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout lacking any one of these ids fails
     * here at bind time, with a message built from the quoted field description. Nothing leaves a
     * null field to fail later, and castView likewise reports a view whose class does not match
     * the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id passed to castView is the same one used for the lookup, so any error names both
        // the id and the field it was meant for.
        target.et_search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
        target.et_r = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.et_r, "field 'et_r'"), R.id.et_r, "field 'et_r'");
        target.iv_clear_history = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_clear_history, "field 'iv_clear_history'"), R.id.iv_clear_history, "field 'iv_clear_history'");
        target.tv_search = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
        target.btn1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'"), R.id.btn1, "field 'btn1'");
        target.btn4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn4, "field 'btn4'"), R.id.btn4, "field 'btn4'");
        target.tv_go_buy_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'"), R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'");
        target.tv_count_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count_supply, "field 'tv_count_supply'"), R.id.tv_count_supply, "field 'tv_count_supply'");
        target.tv_price_supply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_supply, "field 'tv_price_supply'"), R.id.tv_price_supply, "field 'tv_price_supply'");
        target.tv_reset_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'"), R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_ok_sf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'"), R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.ll_search_history = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'"), R.id.ll_search_history, "field 'll_search_history'");
        target.ll_goods_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_list, "field 'll_goods_list'"), R.id.ll_goods_list, "field 'll_goods_list'");
        target.ll_bottom_bar_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'"), R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'");
        target.ll_filter_supply = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_filter_supply, "field 'll_filter_supply'"), R.id.ll_filter_supply, "field 'll_filter_supply'");
        target.supply_price_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'"), R.id.supply_price_btn, "field 'supply_price_btn'");
        target.rl_back_bar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'"), R.id.rl_back_bar, "field 'rl_back_bar'");
        // The field name and the view id differ here: imageViewGroup is filled from the
        // image_layout view, which the activity uses as the container for its search-history tags.
        target.imageViewGroup = (TagsLayout) finder.castView((View) finder.findRequiredView(source, R.id.image_layout, "field 'imageViewGroup'"), R.id.image_layout, "field 'imageViewGroup'");
        target.supply_price_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'"), R.id.supply_price_txt, "field 'supply_price_txt'");
        // Only this binding skips castView, because the field is a plain View and needs no
        // narrowing cast.
        target.view_state_bar_supply = (View) finder.findRequiredView(source, R.id.view_state_bar_supply, "field 'view_state_bar_supply'");
        target.drawer_supply = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply, "field 'drawer_supply'");
        target.supply_price_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'"), R.id.supply_price_img, "field 'supply_price_img'");
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_warehouse_supply = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'"), R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'");
        target.rv_field_layout = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_field_layout, "field 'rv_field_layout'"), R.id.rv_field_layout, "field 'rv_field_layout'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity stops referencing the layout's
     * views after unbinding. Any use of one of these fields after this point dereferences null.
     */
    @Override
    public void unbind(T target) {
        // The order of clearing mirrors bind and carries no dependency between fields.
        target.et_search = null;
        target.et_r = null;
        target.iv_clear_history = null;
        target.tv_search = null;
        target.btn1 = null;
        target.btn4 = null;
        target.tv_go_buy_supply = null;
        target.tv_count_supply = null;
        target.tv_price_supply = null;
        target.tv_reset_sf = null;
        target.tv_ok_sf = null;
        target.ll_search_history = null;
        target.ll_goods_list = null;
        target.ll_bottom_bar_supply = null;
        target.ll_filter_supply = null;
        target.supply_price_btn = null;
        target.rl_back_bar = null;
        target.imageViewGroup = null;
        target.supply_price_txt = null;
        target.view_state_bar_supply = null;
        target.drawer_supply = null;
        target.supply_price_img = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
        target.rcv_warehouse_supply = null;
        target.rv_field_layout = null;
    }
}
