/*
 * Connects the six view fields of the QR code detail activity to views in its layout, and releases
 * them again. The bind method finds each view by resource id and assigns it to the matching target
 * field, and unbind sets those same fields back to null.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ShopDetailCoderActivity$$ViewBinder<T extends com.talletia.business.store.ShopDetailCoderActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_store_code, "field 'iv_store_code'");
		target.iv_store_code = finder.castView(view, R.id.iv_store_code, "field 'iv_store_code'");
		view = finder.findRequiredView(source, R.id.savaToPhone, "field 'savaToPhone'");
		target.savaToPhone = finder.castView(view, R.id.savaToPhone, "field 'savaToPhone'");
		view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
		target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
		view = finder.findRequiredView(source, R.id.code_tv, "field 'code_tv'");
		target.code_tv = finder.castView(view, R.id.code_tv, "field 'code_tv'");
		view = finder.findRequiredView(source, R.id.name_alert_l, "field 'name_alert_l'");
		target.name_alert_l = finder.castView(view, R.id.name_alert_l, "field 'name_alert_l'");
		view = finder.findRequiredView(source, R.id.code_get_money_save_to_local_ll,
				"field 'code_get_money_save_to_local_ll'");
		target.code_get_money_save_to_local_ll = finder.castView(view, R.id.code_get_money_save_to_local_ll,
				"field 'code_get_money_save_to_local_ll'");
	}

	@Override
	public void unbind(T target) {
		target.iv_store_code = null;
		target.savaToPhone = null;
		target.name_tv = null;
		target.code_tv = null;
		target.name_alert_l = null;
		target.code_get_money_save_to_local_ll = null;
	}
}
