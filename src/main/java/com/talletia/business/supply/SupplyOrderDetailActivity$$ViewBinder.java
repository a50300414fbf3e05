package com.talletia.business.supply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplyOrderDetailActivity$$ViewBinder<T extends com.talletia.business.supply.SupplyOrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {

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
	}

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
	}
}
