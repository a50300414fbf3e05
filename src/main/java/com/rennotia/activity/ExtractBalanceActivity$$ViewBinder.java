/*
 * ButterKnife binding that looks up the four views of the withdrawal screen by ID in the given
 * source and assigns them to the activity's package-private fields. unbind sets them back to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ExtractBalanceActivity$$ViewBinder<T extends com.rennotia.activity.ExtractBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing ID and castView casts to each field's declared type, so
   * the layout must contain all four views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_extract_balance, "field 'tv_extract_balance'");
    target.tv_extract_balance = finder.castView(view, R.id.tv_extract_balance, "field 'tv_extract_balance'");
    view = finder.findRequiredView(source, R.id.edit_input_money, "field 'edit_input_money'");
    target.edit_input_money = finder.castView(view, R.id.edit_input_money, "field 'edit_input_money'");
    view = finder.findRequiredView(source, R.id.tv_balance_str, "field 'tv_balance_str'");
    target.tv_balance_str = finder.castView(view, R.id.tv_balance_str, "field 'tv_balance_str'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_name_no, "field 'tv_bank_card_name_no'");
    target.tv_bank_card_name_no = finder.castView(view, R.id.tv_bank_card_name_no, "field 'tv_bank_card_name_no'");
  }

  @Override public void unbind(T target) {
    target.tv_extract_balance = null;
    target.edit_input_money = null;
    target.tv_balance_str = null;
    target.tv_bank_card_name_no = null;
  }
}
