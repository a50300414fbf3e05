/*
 * Fills the balance label, the password entry row and the withdraw button of a MineBalanceActivity
 * from a view source, and unbind nulls all three. Each cast checks the view type, so the layout
 * must use an EntryView for pay_pass_ev and TextViews for the other two; otherwise binding fails.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.EntryView;

public class MineBalanceActivity$$ViewBinder<T extends MineBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    target.pay_pass_ev = (EntryView) finder.castView(view, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    view = finder.findRequiredView(source, R.id.tv_extract_balance, "field 'tv_extract_balance'");
    target.tv_extract_balance = (TextView) finder.castView(view, R.id.tv_extract_balance, "field 'tv_extract_balance'");
  }

  @Override public void unbind(T target) {
    target.tv_balance = null;
    target.pay_pass_ev = null;
    target.tv_extract_balance = null;
  }
}
