/*
 * Binds the widget fields of GoodsDetailActivity3 to views in its layout and clears them again.
 * The activity calls ButterKnife.bind(this) in onCreate, which reaches bind here, and
 * ButterKnife.unbind(this) in onDestroy, which reaches unbind. For each of the 27 fields, bind
 * looks the view up by resource id, casts it to the field's type and stores it on the target.
 * unbind sets the same 27 fields back to null. The activity's initView and click handlers rely on
 * every field being set before they run.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.YScrollView;
import com.youth.banner.Banner;

/**
 * ButterKnife finds this binder by the target class name with the $$ViewBinder suffix. The type
 * parameter lets a subclass of the activity reuse the same bindings.
 */
public class GoodsDetailActivity3$$ViewBinder<T extends GoodsDetailActivity3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It holds only the untyped view between the find
        // step and the cast step.
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
        target.img_goods_detail_back = (ImageView) finder.castView(view, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
        view = (View) finder.findRequiredView(source, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
        target.iv_fit_flag_goods_detail = (ImageView) finder.castView(view, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.banner_goods_detail, "field 'banner_goods_detail'");
        target.banner_goods_detail = (Banner) finder.castView(view, R.id.banner_goods_detail, "field 'banner_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
        target.ysv_scroll_goods_detail = (YScrollView) finder.castView(view, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
        target.ll_fit_cat_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
        target.ll_fit_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
        target.ll_top_fit_car_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
        target.ll_top_car_gd = (LinearLayout) finder.castView(view, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
        view = (View) finder.findRequiredView(source, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
        target.tv_fit_goods_detail = (TextView) finder.castView(view, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
        target.tv_goods_name_agd = (TextView) finder.castView(view, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
        target.tv_jfcode_agd = (TextView) finder.castView(view, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_agd, "field 'tv_price_agd'");
        target.tv_price_agd = (TextView) finder.castView(view, R.id.tv_price_agd, "field 'tv_price_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
        target.tv_cPrice_agd = (TextView) finder.castView(view, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
        target.tv_first_type_agd = (TextView) finder.castView(view, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
        target.tv_second_type_agd = (TextView) finder.castView(view, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_self_operated, "field 'tv_self_operated'");
        target.tv_self_operated = (TextView) finder.castView(view, R.id.tv_self_operated, "field 'tv_self_operated'");
        // The layout id named view is bound to a RelativeLayout field that is also called view.
        // That field is the target's, not this local, so the two names do not clash.
        view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = (RelativeLayout) finder.castView(view, R.id.view, "field 'view'");
        // No cast is needed here because the field is declared as a plain View. Any widget type
        // under this id is therefore accepted.
        view = (View) finder.findRequiredView(source, R.id.view_state_goods_detail, "field 'view_state_goods_detail'");
        target.view_state_goods_detail = view;
        view = (View) finder.findRequiredView(source, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
        target.tv_brand_name_agd = (TextView) finder.castView(view, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_size_agd, "field 'tv_size_agd'");
        target.tv_size_agd = (TextView) finder.castView(view, R.id.tv_size_agd, "field 'tv_size_agd'");
        // The RecyclerView is bound here, but its layout manager and adapter are attached later by
        // setAdapterFitCar, after the matching models arrive.
        view = (View) finder.findRequiredView(source, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
        target.rcv_fit_cart_list_agd = (RecyclerView) finder.castView(view, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
        view = (View) finder.findRequiredView(source, R.id.tv_specification, "field 'tv_specification'");
        target.tv_specification = (TextView) finder.castView(view, R.id.tv_specification, "field 'tv_specification'");
        view = (View) finder.findRequiredView(source, R.id.tv_figure, "field 'tv_figure'");
        target.tv_figure = (TextView) finder.castView(view, R.id.tv_figure, "field 'tv_figure'");
        view = (View) finder.findRequiredView(source, R.id.tv_speed_level, "field 'tv_speed_level'");
        target.tv_speed_level = (TextView) finder.castView(view, R.id.tv_speed_level, "field 'tv_speed_level'");
        view = (View) finder.findRequiredView(source, R.id.tv_explosion_proof, "field 'tv_explosion_proof'");
        target.tv_explosion_proof = (TextView) finder.castView(view, R.id.tv_explosion_proof, "field 'tv_explosion_proof'");
        view = (View) finder.findRequiredView(source, R.id.tv_load_index, "field 'tv_load_index'");
        target.tv_load_index = (TextView) finder.castView(view, R.id.tv_load_index, "field 'tv_load_index'");
        view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = (TextView) finder.castView(view, R.id.tv_description, "field 'tv_description'");
    }

    @Override
    public void unbind(T target) {
        target.img_goods_detail_back = null;
        target.iv_fit_flag_goods_detail = null;
        target.banner_goods_detail = null;
        target.ysv_scroll_goods_detail = null;
        target.ll_fit_cat_goods_detail = null;
        target.ll_fit_goods_detail = null;
        target.ll_top_fit_car_goods_detail = null;
        target.ll_top_car_gd = null;
        target.tv_fit_goods_detail = null;
        target.tv_goods_name_agd = null;
        target.tv_jfcode_agd = null;
        target.tv_price_agd = null;
        target.tv_cPrice_agd = null;
        target.tv_first_type_agd = null;
        target.tv_second_type_agd = null;
        target.tv_self_operated = null;
        target.view = null;
        target.view_state_goods_detail = null;
        target.tv_brand_name_agd = null;
        target.tv_size_agd = null;
        target.rcv_fit_cart_list_agd = null;
        target.tv_specification = null;
        target.tv_figure = null;
        target.tv_speed_level = null;
        target.tv_explosion_proof = null;
        target.tv_load_index = null;
        target.tv_description = null;
    }
}
