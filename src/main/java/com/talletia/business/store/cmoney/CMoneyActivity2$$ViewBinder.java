/*
 * Binds twelve views of the recharge layout into CMoneyActivity2's package-private fields, and
 * clears the same twelve fields again on unbind.
 */
package com.talletia.business.store.cmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class CMoneyActivity2$$ViewBinder<T extends CMoneyActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is absent from source, so
   * every id here must exist in the layout. castView then converts the view to the field's
   * declared type, such as TextView, GridView or EditText.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.c_money = finder.castView((View) finder.findRequiredView(source, R.id.c_money, "field 'c_money'"), R.id.c_money, "field 'c_money'");
    target.c_r = finder.castView((View) finder.findRequiredView(source, R.id.c_r, "field 'c_r'"), R.id.c_r, "field 'c_r'");
    target.a_tip = finder.castView((View) finder.findRequiredView(source, R.id.a_tip, "field 'a_tip'"), R.id.a_tip, "field 'a_tip'");
    target.ac_gv = finder.castView((View) finder.findRequiredView(source, R.id.ac_gv, "field 'ac_gv'"), R.id.ac_gv, "field 'ac_gv'");
    target.listener_txt = (View) finder.findRequiredView(source, R.id.listener_txt, "field 'listener_txt'");
    // The field name does not match its id here: r_btn takes the title bar's title_right view, and
    // further down merMoney takes k_2.
    target.r_btn = (View) finder.findRequiredView(source, R.id.title_right, "field 'r_btn'");
    target.input_c = finder.castView((View) finder.findRequiredView(source, R.id.input_c, "field 'input_c'"), R.id.input_c, "field 'input_c'");
    target.input_bg = (View) finder.findRequiredView(source, R.id.input_bg, "field 'input_bg'");
    target.okbtn = (View) finder.findRequiredView(source, R.id.ok_btn, "field 'okbtn'");
    target.zlayout = (View) finder.findRequiredView(source, R.id.zlayout, "field 'zlayout'");
    target.merMoney = finder.castView((View) finder.findRequiredView(source, R.id.k_2, "field 'merMoney'"), R.id.k_2, "field 'merMoney'");
    target.c_top = (View) finder.findRequiredView(source, R.id.c_top, "field 'c_top'");
  }

  /**
   * Nulling every field lets the target drop its view references, so none of these fields may be
   * used after unbind.
   */
  @Override public void unbind(T target) {
    target.c_money = null;
    target.c_r = null;
    target.a_tip = null;
    target.ac_gv = null;
    target.listener_txt = null;
    target.r_btn = null;
    target.input_c = null;
    target.input_bg = null;
    target.okbtn = null;
    target.zlayout = null;
    target.merMoney = null;
    target.c_top = null;
  }
}
