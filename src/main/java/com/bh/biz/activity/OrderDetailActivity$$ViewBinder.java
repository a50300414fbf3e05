/*
 * Fills the view fields of an OrderDetailActivity from its layout and clears them again. bind
 * resolves each layout id against the source object handed in by ButterKnife, casts the found view
 * to the field's declared type and stores it on the target. unbind sets the same 22 fields back to
 * null. The two methods must list the same fields, so a view added to or removed from the activity
 * has to change both.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * T is bounded to OrderDetailActivity so the binder can write that activity's package-private view
 * fields directly, which works only because both classes share a package.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.bh.biz.activity.OrderDetailActivity>
implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout missing any of these ids makes the whole
	 * bind fail, with the quoted text naming the field in the error. The one local view is reused
	 * for each lookup and narrowed by castView to the field's type: NestedScrollView, TextView,
	 * ImageView or LinearLayout.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.nsv_data_layout, "field 'nsv_data_layout'");
		target.nsv_data_layout = finder.castView(view, R.id.nsv_data_layout, "field 'nsv_data_layout'");
		view = finder.findRequiredView(source, R.id.tv_tip_error_order_detail, "field 'tv_tip_error_order_detail'");
		target.tv_tip_error_order_detail = finder.castView(view, R.id.tv_tip_error_order_detail, "field 'tv_tip_error_order_detail'");
		view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
		target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
		view = finder.findRequiredView(source, R.id.tv_shou_name, "field 'tv_shou_name'");
		target.tv_shou_name = finder.castView(view, R.id.tv_shou_name, "field 'tv_shou_name'");
		view = finder.findRequiredView(source, R.id.tv_shou_phone, "field 'tv_shou_phone'");
		target.tv_shou_phone = finder.castView(view, R.id.tv_shou_phone, "field 'tv_shou_phone'");
		view = finder.findRequiredView(source, R.id.tv_shou_address, "field 'tv_shou_address'");
		target.tv_shou_address = finder.castView(view, R.id.tv_shou_address, "field 'tv_shou_address'");
		view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tv_merchant_name'");
		target.tv_merchant_name = finder.castView(view, R.id.tv_merchant_name, "field 'tv_merchant_name'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tv_goods_sum, "field 'tv_goods_sum'");
		target.tv_goods_sum = finder.castView(view, R.id.tv_goods_sum, "field 'tv_goods_sum'");
		view = finder.findRequiredView(source, R.id.tv_delivery_fee, "field 'tv_delivery_fee'");
		target.tv_delivery_fee = finder.castView(view, R.id.tv_delivery_fee, "field 'tv_delivery_fee'");
		view = finder.findRequiredView(source, R.id.tv_discounts, "field 'tv_discounts'");
		target.tv_discounts = finder.castView(view, R.id.tv_discounts, "field 'tv_discounts'");
		view = finder.findRequiredView(source, R.id.tv_all_price_order_detail, "field 'tv_all_price_order_detail'");
		target.tv_all_price_order_detail = finder.castView(view, R.id.tv_all_price_order_detail, "field 'tv_all_price_order_detail'");
		view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
		target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
		view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
		target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
		view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
		target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
		view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
		target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
		view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
		target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
		view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'tv_order_remark'");
		target.tv_order_remark = finder.castView(view, R.id.tv_order_remark, "field 'tv_order_remark'");
		view = finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
		target.top_img = finder.castView(view, R.id.top_img, "field 'top_img'");
		// tv_callf is cast to LinearLayout to match its field type; it and tv_copy are the two
		// views the activity later gives click listeners.
		view = finder.findRequiredView(source, R.id.tv_callf, "field 'tv_callf'");
		target.tv_callf = finder.castView(view, R.id.tv_callf, "field 'tv_callf'");
		// items_view is the container into which the activity appends one inflated row per ordered
		// item.
		view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
		target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
		view = finder.findRequiredView(source, R.id.ll_order_remark, "field 'll_order_remark'");
		target.ll_order_remark = finder.castView(view, R.id.ll_order_remark, "field 'll_order_remark'");
	}

	/**
	 * Setting each field to null lets the activity drop its references to the bound views; any
	 * access to them after this throws NullPointerException until bind runs again.
	 */
	@Override public void unbind(T target) {
		target.nsv_data_layout = null;
		target.tv_tip_error_order_detail = null;
		target.tv_state = null;
		target.tv_shou_name = null;
		target.tv_shou_phone = null;
		target.tv_shou_address = null;
		target.tv_merchant_name = null;
		target.tv_name = null;
		target.tv_goods_sum = null;
		target.tv_delivery_fee = null;
		target.tv_discounts = null;
		target.tv_all_price_order_detail = null;
		target.tv_order_num = null;
		target.tv_copy = null;
		target.tv_order_time = null;
		target.tv_send_time = null;
		target.tv_pay_time = null;
		target.tv_order_remark = null;
		target.top_img = null;
		target.tv_callf = null;
		target.items_view = null;
		target.ll_order_remark = null;
	}
}
