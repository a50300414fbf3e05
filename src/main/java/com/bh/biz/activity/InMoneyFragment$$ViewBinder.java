/*
 * Binds the views of InMoneyFragment's layout to its fields, and clears those fields again. bind
 * stores each view on the target, and unbind sets the same fifteen fields back to null.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InMoneyFragment$$ViewBinder<T extends InMoneyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source with findRequiredView, which fails rather than returning null
   * when the layout lacks that view, so every field is non-null after bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = view;
    view = finder.findRequiredView(source, R.id.money_txt, "field 'money_txt'");
    // The two TextView fields, money_txt and info_txt, pass through castView so the view is
    // checked against the field's type. Every other field is a plain View and takes the found view
    // directly.
    target.money_txt = finder.castView(view, R.id.money_txt, "field 'money_txt'");
    view = finder.findRequiredView(source, R.id.table_ll, "field 'table_ll'");
    target.table_ll = view;
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clear_btn'");
    target.clear_btn = view;
    view = finder.findRequiredView(source, R.id.wx_scan, "field 'wx_scan'");
    target.wx_scan = view;
    view = finder.findRequiredView(source, R.id.go_get_money, "field 'go_get_money'");
    target.go_get_money = view;
    view = finder.findRequiredView(source, R.id.info_ll, "field 'info_ll'");
    target.info_ll = view;
    view = finder.findRequiredView(source, R.id.info_u, "field 'info_u'");
    target.info_u = view;
    view = finder.findRequiredView(source, R.id.info_txt, "field 'info_txt'");
    target.info_txt = finder.castView(view, R.id.info_txt, "field 'info_txt'");
    view = finder.findRequiredView(source, R.id.default_ll, "field 'default_ll'");
    target.default_ll = view;
    view = finder.findRequiredView(source, R.id.lepos_ll, "field 'lepos_ll'");
    target.lepos_ll = view;
    view = finder.findRequiredView(source, R.id.alipay_scan_lepos, "field 'alipay_scan_lepos'");
    target.alipay_scan_lepos = view;
    view = finder.findRequiredView(source, R.id.wx_scan_lepos, "field 'wx_scan_lepos'");
    target.wx_scan_lepos = view;
    view = finder.findRequiredView(source, R.id.dae_lepos, "field 'dae_lepos'");
    target.dae_lepos = view;
  }

  /**
   * After this, the fragment holds none of the layout's views. Any method that touches these
   * fields must not run until bind has been called again.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_right = null;
    target.money_txt = null;
    target.table_ll = null;
    target.clear_btn = null;
    target.wx_scan = null;
    target.go_get_money = null;
    target.info_ll = null;
    target.info_u = null;
    target.info_txt = null;
    target.default_ll = null;
    target.lepos_ll = null;
    target.alipay_scan_lepos = null;
    target.wx_scan_lepos = null;
    target.dae_lepos = null;
  }
}
