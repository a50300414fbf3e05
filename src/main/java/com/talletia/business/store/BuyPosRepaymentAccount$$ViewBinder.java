/*
 * Uses ButterKnife to look up the list view with id buy_pos_repayment_lv in the activity's layout
 * and store it in the activity's package-private field, then clears the field on unbind.
 * findRequiredView fails if the id is missing.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class BuyPosRepaymentAccount$$ViewBinder<T extends BuyPosRepaymentAccount> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.buy_pos_repayment_lv, "field 'buy_pos_repayment_lv'");
		target.buy_pos_repayment_lv = (ListView) finder.castView(view, R.id.buy_pos_repayment_lv, "field 'buy_pos_repayment_lv'");
	}

	@Override
	public void unbind(T target) {
		target.buy_pos_repayment_lv = null;
	}
}
