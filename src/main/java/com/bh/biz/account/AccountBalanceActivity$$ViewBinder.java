/*
 * Binds the balance screen's eight view fields to their layout ids and clears them again, so the
 * activity can use the fields as plain references between bind and unbind.
 */
package com.bh.biz.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.EntryView;

/**
 * The type parameter lets one binder serve the activity or any subclass, since only fields
 * declared on the activity are touched.
 */
public class AccountBalanceActivity$$ViewBinder<T extends AccountBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id in the source and casts it to the field's type; the
   * description string names the field in ButterKnife's error when a required view is missing, so
   * binding stops at the first absent id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'account_balance_tv'");
    target.account_balance_tv = finder.castView(view, R.id.account_balance_tv, "field 'account_balance_tv'");
    view = finder.findRequiredView(source, R.id.my_buy_cards_ev, "field 'my_buy_cards_ev'");
    target.my_buy_cards_ev = finder.castView(view, R.id.my_buy_cards_ev, "field 'my_buy_cards_ev'");
    view = finder.findRequiredView(source, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    target.pay_pass_ev = finder.castView(view, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    view = finder.findRequiredView(source, R.id.get_moeny_ev, "field 'get_moeny_ev'");
    target.get_moeny_ev = finder.castView(view, R.id.get_moeny_ev, "field 'get_moeny_ev'");
    view = finder.findRequiredView(source, R.id.get_money, "field 'get_money'");
    target.get_money = finder.castView(view, R.id.get_money, "field 'get_money'");
    view = finder.findRequiredView(source, R.id.fenqi_txt, "field 'fenqi_txt'");
    target.fenqi_txt = finder.castView(view, R.id.fenqi_txt, "field 'fenqi_txt'");
    view = finder.findRequiredView(source, R.id.to_balance_txt, "field 'to_balance_txt'");
    target.to_balance_txt = finder.castView(view, R.id.to_balance_txt, "field 'to_balance_txt'");
    view = finder.findRequiredView(source, R.id.to_no_balance_txt, "field 'to_no_balance_txt'");
    target.to_no_balance_txt = finder.castView(view, R.id.to_no_balance_txt, "field 'to_no_balance_txt'");
  }

  /**
   * Nulls the same eight fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.account_balance_tv = null;
    target.my_buy_cards_ev = null;
    target.pay_pass_ev = null;
    target.get_moeny_ev = null;
    target.get_money = null;
    target.fenqi_txt = null;
    target.to_balance_txt = null;
    target.to_no_balance_txt = null;
  }
}
