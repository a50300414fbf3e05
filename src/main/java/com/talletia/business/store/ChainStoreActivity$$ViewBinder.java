/*
 * Uses ButterKnife to bind the two EntryView rows with ids another_shop_balance_trans_into and
 * all_account_list into the chain store activity's fields, and sets both fields back to null on
 * unbind. findRequiredView fails if either id is absent from the layout, so the layout must
 * contain both rows.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.EntryView;

public class ChainStoreActivity$$ViewBinder<T extends ChainStoreActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string passed with each lookup names the field, and ButterKnife uses it
		// in its error message when the view is missing.
		view = finder.findRequiredView(source, R.id.another_shop_balance_trans_into, "field 'another_shop_balance_trans_into'");
		target.another_shop_balance_trans_into = (EntryView) finder.castView(view, R.id.another_shop_balance_trans_into, "field 'another_shop_balance_trans_into'");
		view = finder.findRequiredView(source, R.id.all_account_list, "field 'all_account_list'");
		target.all_account_list = (EntryView) finder.castView(view, R.id.all_account_list, "field 'all_account_list'");
	}

	@Override
	public void unbind(T target) {
		target.another_shop_balance_trans_into = null;
		target.all_account_list = null;
	}
}
