/*
 * Connects DrawDetailActivity's view fields to the views in its layout and disconnects them again.
 * bind fills each of the 14 package-private fields on the target by resource id, and unbind sets
 * the same 14 fields back to null. bind must therefore run before the activity touches any of
 * these views, and after unbind they can no longer be used.
 */
package com.bh.biz.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type parameter T lets the same binder serve DrawDetailActivity or any subclass. The fields
 * are assigned directly from this class, so they must not be made private in the activity.
 */
public class DrawDetailActivity$$ViewBinder<T extends com.bh.biz.activity.DrawDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For every field, findRequiredView looks the id up in source and castView casts the view to
     * the field's declared type. The quoted field text is only the label ButterKnife puts in its
     * error message when a view is missing or has the wrong type, so a layout that lacks one of
     * these ids fails here rather than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_issue_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_issue_draw_detail, "field 'tv_issue_draw_detail'"), R.id.tv_issue_draw_detail, "field 'tv_issue_draw_detail'");
        target.tv_number_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_number_draw_detail, "field 'tv_number_draw_detail'"), R.id.tv_number_draw_detail, "field 'tv_number_draw_detail'");
        target.tv_name_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_name_draw_detail, "field 'tv_name_draw_detail'"), R.id.tv_name_draw_detail, "field 'tv_name_draw_detail'");
        target.tv_mobile_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_mobile_draw_detail, "field 'tv_mobile_draw_detail'"), R.id.tv_mobile_draw_detail, "field 'tv_mobile_draw_detail'");
        target.tv_plate_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_plate_draw_detail, "field 'tv_plate_draw_detail'"), R.id.tv_plate_draw_detail, "field 'tv_plate_draw_detail'");
        target.tv_create_time_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_create_time_draw_detail, "field 'tv_create_time_draw_detail'"), R.id.tv_create_time_draw_detail, "field 'tv_create_time_draw_detail'");
        target.tv_bind_time_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_bind_time_draw_detail, "field 'tv_bind_time_draw_detail'"), R.id.tv_bind_time_draw_detail, "field 'tv_bind_time_draw_detail'");
        target.tv_order_number_draw_detail = finder.castView(finder.findRequiredView(source, R.id.tv_order_number_draw_detail, "field 'tv_order_number_draw_detail'"), R.id.tv_order_number_draw_detail, "field 'tv_order_number_draw_detail'");
        target.iv_applet_draw_detail = finder.castView(finder.findRequiredView(source, R.id.iv_applet_draw_detail, "field 'iv_applet_draw_detail'"), R.id.iv_applet_draw_detail, "field 'iv_applet_draw_detail'");
        target.ll_goods_draw_detail = finder.castView(finder.findRequiredView(source, R.id.ll_goods_draw_detail, "field 'll_goods_draw_detail'"), R.id.ll_goods_draw_detail, "field 'll_goods_draw_detail'");
        target.ll_tip_draw_detail = finder.castView(finder.findRequiredView(source, R.id.ll_tip_draw_detail, "field 'll_tip_draw_detail'"), R.id.ll_tip_draw_detail, "field 'll_tip_draw_detail'");
        target.ll_prize_draw_detail = finder.castView(finder.findRequiredView(source, R.id.ll_prize_draw_detail, "field 'll_prize_draw_detail'"), R.id.ll_prize_draw_detail, "field 'll_prize_draw_detail'");
        target.rcv_prize_draw_detail = finder.castView(finder.findRequiredView(source, R.id.rcv_prize_draw_detail, "field 'rcv_prize_draw_detail'"), R.id.rcv_prize_draw_detail, "field 'rcv_prize_draw_detail'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    }

    /**
     * Clears the same fields in the same order as bind, dropping the references to the views. Any
     * use of these fields after this call would throw NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.tv_issue_draw_detail = null;
        target.tv_number_draw_detail = null;
        target.tv_name_draw_detail = null;
        target.tv_mobile_draw_detail = null;
        target.tv_plate_draw_detail = null;
        target.tv_create_time_draw_detail = null;
        target.tv_bind_time_draw_detail = null;
        target.tv_order_number_draw_detail = null;
        target.iv_applet_draw_detail = null;
        target.ll_goods_draw_detail = null;
        target.ll_tip_draw_detail = null;
        target.ll_prize_draw_detail = null;
        target.rcv_prize_draw_detail = null;
        target.scrollView = null;
    }
}
