/*
 * Copies view references from an inflated layout into StoreFragment2's package-private fields, and
 * clears them again. bind resolves each required id through the ButterKnife finder. For fields
 * typed more narrowly than View, it casts the found view to that field's type. unbind sets the
 * same 18 fields back to null. bind must run after the fragment's layout exists, and the fields
 * hold no views once unbind has run.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.business.widget.ScrollAlwaysTextView;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class StoreFragment2$$ViewBinder<T extends StoreFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable. The quoted description is only text for the error
   * ButterKnife raises when a required id is absent from source, so a missing view fails here
   * rather than later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.to_balance, "field 'to_balance'");
    target.to_balance = view;
    view = finder.findRequiredView(source, R.id.to_balance_txt, "field 'to_balance_txt'");
    // castView takes its target type from the assigned field, so changing a field's declared type
    // in the fragment changes the cast made here.
    target.to_balance_txt = finder.castView(view, R.id.to_balance_txt, "field 'to_balance_txt'");
    view = finder.findRequiredView(source, R.id.month_income, "field 'month_income'");
    target.month_income = view;
    view = finder.findRequiredView(source, R.id.month_income_txt, "field 'month_income_txt'");
    target.month_income_txt = finder.castView(view, R.id.month_income_txt, "field 'month_income_txt'");
    view = finder.findRequiredView(source, R.id.to_bank, "field 'to_bank'");
    target.to_bank = view;
    view = finder.findRequiredView(source, R.id.to_bank_txt, "field 'to_bank_txt'");
    target.to_bank_txt = finder.castView(view, R.id.to_bank_txt, "field 'to_bank_txt'");
    view = finder.findRequiredView(source, R.id.day_turnover, "field 'day_turnover'");
    target.day_turnover = view;
    view = finder.findRequiredView(source, R.id.day_turnover_txt, "field 'day_turnover_txt'");
    target.day_turnover_txt = finder.castView(view, R.id.day_turnover_txt, "field 'day_turnover_txt'");
    view = finder.findRequiredView(source, R.id.seting_layout, "field 'seting_layout'");
    target.seting_layout = view;
    view = finder.findRequiredView(source, R.id.store_layout, "field 'store_layout'");
    target.store_layout = view;
    view = finder.findRequiredView(source, R.id.fsn_userimg, "field 'fsn_userimg'");
    target.fsn_userimg = finder.castView(view, R.id.fsn_userimg, "field 'fsn_userimg'");
    view = finder.findRequiredView(source, R.id.red_dot, "field 'red_dot'");
    target.red_dot = view;
    // The three title-bar ids go to fields whose names differ from the ids: title_left to fxView,
    // title_center_txt to centerTxt and title_right to msgView.
    view = finder.findRequiredView(source, R.id.title_left, "field 'fxView'");
    target.fxView = view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'centerTxt'");
    target.centerTxt = finder.castView(view, R.id.title_center_txt, "field 'centerTxt'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'msgView'");
    target.msgView = view;
    view = finder.findRequiredView(source, R.id.lv_today_account, "field 'lv_today_account'");
    target.lv_today_account = finder.castView(view, R.id.lv_today_account, "field 'lv_today_account'");
    view = finder.findRequiredView(source, R.id.ll_marquee, "field 'll_marquee'");
    target.ll_marquee = view;
    view = finder.findRequiredView(source, R.id.marqueeTxt, "field 'marqueeTxt'");
    target.marqueeTxt = finder.castView(view, R.id.marqueeTxt, "field 'marqueeTxt'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment keeps no view
   * references after its layout is released.
   */
  @Override public void unbind(T target) {
    target.to_balance = null;
    target.to_balance_txt = null;
    target.month_income = null;
    target.month_income_txt = null;
    target.to_bank = null;
    target.to_bank_txt = null;
    target.day_turnover = null;
    target.day_turnover_txt = null;
    target.seting_layout = null;
    target.store_layout = null;
    target.fsn_userimg = null;
    target.red_dot = null;
    target.fxView = null;
    target.centerTxt = null;
    target.msgView = null;
    target.lv_today_account = null;
    target.ll_marquee = null;
    target.marqueeTxt = null;
  }
}
