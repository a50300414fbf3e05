/*
 * Butter Knife view binder for RechargeActivity. bind looks up each required view in the source by
 * resource id, casts it and stores it in the activity's package-private fields, and unbind sets
 * those fields back to null. Three of the fields are filled from ids that end in 1, so the layout
 * must declare exactly those ids. findRequiredView fails when a view is absent, and castView fails
 * when a view has the wrong type.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class RechargeActivity$$ViewBinder<T extends com.bh.biz.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name has no trailing 1 but the id does. The string is used only to describe the
    // field if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.ll_pay_wechat_recharge1, "field 'll_pay_wechat_recharge'");
    target.ll_pay_wechat_recharge = finder.castView(view, R.id.ll_pay_wechat_recharge1, "field 'll_pay_wechat_recharge'");
    view = finder.findRequiredView(source, R.id.iv_select_wechat_recharge1, "field 'iv_select_wechat_recharge'");
    target.iv_select_wechat_recharge = finder.castView(view, R.id.iv_select_wechat_recharge1, "field 'iv_select_wechat_recharge'");
    view = finder.findRequiredView(source, R.id.tv_ok_pay_recharge1, "field 'tv_ok_pay_recharge'");
    target.tv_ok_pay_recharge = finder.castView(view, R.id.tv_ok_pay_recharge1, "field 'tv_ok_pay_recharge'");
    view = finder.findRequiredView(source, R.id.et_money_recharge1, "field 'et_money_recharge1'");
    target.et_money_recharge1 = finder.castView(view, R.id.et_money_recharge1, "field 'et_money_recharge1'");
    view = finder.findRequiredView(source, R.id.tv_returned_money, "field 'tv_returned_money'");
    target.tv_returned_money = finder.castView(view, R.id.tv_returned_money, "field 'tv_returned_money'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ll_pay_wechat_recharge = null;
    target.iv_select_wechat_recharge = null;
    target.tv_ok_pay_recharge = null;
    target.et_money_recharge1 = null;
    target.tv_returned_money = null;
  }
}
