/*
 * Binds the order detail activity's view fields from a layout source and clears them again, so
 * bind and unbind must always name the same fields. bind looks up each view through the Butter
 * Knife Finder by its resource id. Most lookups are then cast to the field's declared type with
 * castView. Each lookup passes a description naming the field, which the library uses in its error
 * if the id is missing. unbind sets all 25 fields that bind assigns back to null, dropping the
 * activity's references to the view tree.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The bound T lets this binder fill the activity or any subclass of it, since it only touches
 * fields declared on SupplyOrderDetailActivity; those fields are package-private, and this binder
 * sits in the same package, which is what makes the direct assignments compile.
 */
public class SupplyOrderDetailActivity$$ViewBinder<T extends com.talletia.business.supply.SupplyOrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Uses findRequiredView for every id, so a layout without one of these ids fails here at bind
	 * time instead of leaving a null field. time_layout, wl_info_layout and p_layout are plain
	 * View fields, so they take the found view without castView.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		/*设置当前订单状态view*/
		target.order_state_txt = finder.castView((View) finder.findRequiredView(source, R.id.order_state, "field 'order_state_txt'"), R.id.order_state, "field 'order_state_txt'");
		/*设置当前订单id的View*/
        target.order_id_txt = finder.castView((View) finder.findRequiredView(source, R.id.order_id, "field 'order_id_txt'"), R.id.order_id, "field 'order_id_txt'");
		/*订单内部的物品*/
		target.items_view = finder.castView((View) finder.findRequiredView(source, R.id.items_view, "field 'items_view'"), R.id.items_view, "field 'items_view'");
		/*提交的按钮*/
		target.btn_commit = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'"), R.id.btn_commit, "field 'btn_commit'");
		/*物流怎么配送的显示*/
		target.wl_info = finder.castView((View) finder.findRequiredView(source, R.id.wl_info, "field 'wl_info'"), R.id.wl_info, "field 'wl_info'");
		/*物流时间*/
		target.wl_time = finder.castView((View) finder.findRequiredView(source, R.id.wl_time, "field 'wl_time'"), R.id.wl_time, "field 'wl_time'");
		/*错误提示，没有订单数据时显示*/
		target.errorTxt = finder.castView((View) finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'"), R.id.errorTxt, "field 'errorTxt'");
		/*剩余时间*/
		target.time_layout = (View) finder.findRequiredView(source, R.id.time_layout, "field 'time_layout'");
		/*物流信息入口*/
		target.wl_info_layout = (View) finder.findRequiredView(source, R.id.wl_info_layout, "field 'wl_info_layout'");
		/*取消订单*/
		target.btn_cancel = finder.castView((View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'"), R.id.btn_cancel, "field 'btn_cancel'");
		/*订单内容、金额、剩余时间、收货人与销售人*/
		target.p_layout = (View) finder.findRequiredView(source, R.id.p_layout, "field 'p_layout'");
		// The fields from here on get no note of their own. items_psf, items_you and items_all_p
		// receive the delivery fee, discount and total text. spay_p and spay_time receive the
		// amount and the creation time, and the shou_ and sale_ fields receive the receiver and
		// seller details, all written by the activity's detail update.
		target.items_psf = finder.castView((View) finder.findRequiredView(source, R.id.items_psf, "field 'items_psf'"), R.id.items_psf, "field 'items_psf'");
		target.items_you = finder.castView((View) finder.findRequiredView(source, R.id.items_you, "field 'items_you'"), R.id.items_you, "field 'items_you'");
		target.items_all_p = finder.castView((View) finder.findRequiredView(source, R.id.items_all_p, "field 'items_all_p'"), R.id.items_all_p, "field 'items_all_p'");
		target.spay_p = finder.castView((View) finder.findRequiredView(source, R.id.spay_p, "field 'spay_p'"), R.id.spay_p, "field 'spay_p'");
		target.spay_time = finder.castView((View) finder.findRequiredView(source, R.id.spay_time, "field 'spay_time'"), R.id.spay_time, "field 'spay_time'");
		target.time_info = finder.castView((View) finder.findRequiredView(source, R.id.time_info, "field 'time_info'"), R.id.time_info, "field 'time_info'");
		// btn_commit_go is declared as a Button in the activity, so castView requires the view
		// under this id to be a Button or a subclass of it.
		target.btn_commit_go = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit_go, "field 'btn_commit_go'"), R.id.btn_commit_go, "field 'btn_commit_go'");
		target.shou_user_name_txt = finder.castView((View) finder.findRequiredView(source, R.id.shou_user_name_txt, "field 'shou_user_name_txt'"), R.id.shou_user_name_txt, "field 'shou_user_name_txt'");
		target.shou_user_phone_txt = finder.castView((View) finder.findRequiredView(source, R.id.shou_user_phone_txt, "field 'shou_user_phone_txt'"), R.id.shou_user_phone_txt, "field 'shou_user_phone_txt'");
		target.shou_user_address_txt = finder.castView((View) finder.findRequiredView(source, R.id.shou_user_address_txt, "field 'shou_user_address_txt'"), R.id.shou_user_address_txt, "field 'shou_user_address_txt'");
		target.shou_user_store_txt = finder.castView((View) finder.findRequiredView(source, R.id.shou_user_store_txt, "field 'shou_user_store_txt'"), R.id.shou_user_store_txt, "field 'shou_user_store_txt'");
		target.sale_user_name_txt = finder.castView((View) finder.findRequiredView(source, R.id.sale_user_name_txt, "field 'sale_user_name_txt'"), R.id.sale_user_name_txt, "field 'sale_user_name_txt'");
		target.sale_store_name_txt = finder.castView((View) finder.findRequiredView(source, R.id.sale_store_name_txt, "field 'sale_store_name_txt'"), R.id.sale_store_name_txt, "field 'sale_store_name_txt'");
		target.sale_user_phone_txt = finder.castView((View) finder.findRequiredView(source, R.id.sale_user_phone_txt, "field 'sale_user_phone_txt'"), R.id.sale_user_phone_txt, "field 'sale_user_phone_txt'");
	}

	/**
	 * Must null exactly the fields bind assigns; a field added to bind but not here keeps its view
	 * referenced after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.order_state_txt = null;
        target.order_id_txt = null;
		target.items_view = null;
		target.btn_commit = null;
		target.wl_info = null;
		target.wl_time = null;
		target.errorTxt = null;
		target.time_layout = null;
		target.wl_info_layout = null;
        target.btn_cancel = null;
		target.p_layout = null;
		target.items_psf = null;
		target.items_you = null;
		target.items_all_p = null;
		target.spay_p = null;
		target.spay_time = null;
		target.time_info = null;
		target.btn_commit_go = null;
		target.shou_user_name_txt = null;
		target.shou_user_phone_txt = null;
		target.shou_user_address_txt = null;
		target.shou_user_store_txt = null;
		target.sale_user_name_txt = null;
		target.sale_store_name_txt = null;
		target.sale_user_phone_txt = null;
	}
}
