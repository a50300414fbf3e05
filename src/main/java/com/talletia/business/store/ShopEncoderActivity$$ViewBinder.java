/*
 * Binds and unbinds the two view fields of the shop QR code activity: the save layout and the shop
 * name label.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ShopEncoderActivity$$ViewBinder<T extends com.talletia.business.store.ShopEncoderActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.code_get_money_save_to_local_ll,
				"field 'code_get_money_save_to_local_ll'");
		target.code_get_money_save_to_local_ll = finder.castView(view, R.id.code_get_money_save_to_local_ll,
				"field 'code_get_money_save_to_local_ll'");
		view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
		target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
	}

	@Override
	public void unbind(T target) {
		// Nulls both fields that bind assigned, so the activity no longer holds the views.
		target.code_get_money_save_to_local_ll = null;
		target.shop_name = null;
	}
}
