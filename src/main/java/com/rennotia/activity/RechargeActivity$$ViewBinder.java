/*
 * Binds the recharge screen's twelve widgets from the inflated layout into RechargeActivity's
 * package-visible fields, and releases them again. bind looks each id up with findRequiredView and
 * then castView converts the result to the field's declared type. unbind nulls the same twelve
 * fields so the activity stops holding view references once its views go away.
 */
package com.rennotia.activity;

import android.view.View;

import com.bh.biz.R;

public class RechargeActivity$$ViewBinder<T extends com.rennotia.activity.RechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is missing from the layout, the lookup fails with the quoted
   * field description instead of leaving a null field. RechargeActivity.initView uses these fields
   * without null checks, so binding must finish before it runs.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; only the typed field keeps the reference.
    view = finder.findRequiredView(source, R.id.rl_back_recharge, "field 'rl_back_recharge'");
    target.rl_back_recharge = finder.castView(view, R.id.rl_back_recharge, "field 'rl_back_recharge'");
    view = finder.findRequiredView(source, R.id.rl_recharge_1000, "field 'rl_recharge_1000'");
    target.rl_recharge_1000 = finder.castView(view, R.id.rl_recharge_1000, "field 'rl_recharge_1000'");
    view = finder.findRequiredView(source, R.id.rl_recharge_2000, "field 'rl_recharge_2000'");
    target.rl_recharge_2000 = finder.castView(view, R.id.rl_recharge_2000, "field 'rl_recharge_2000'");
    view = finder.findRequiredView(source, R.id.rl_recharge_5000, "field 'rl_recharge_5000'");
    target.rl_recharge_5000 = finder.castView(view, R.id.rl_recharge_5000, "field 'rl_recharge_5000'");
    view = finder.findRequiredView(source, R.id.tv_recharge_1000, "field 'tv_recharge_1000'");
    target.tv_recharge_1000 = finder.castView(view, R.id.tv_recharge_1000, "field 'tv_recharge_1000'");
    view = finder.findRequiredView(source, R.id.tv_recharge_2000, "field 'tv_recharge_2000'");
    target.tv_recharge_2000 = finder.castView(view, R.id.tv_recharge_2000, "field 'tv_recharge_2000'");
    view = finder.findRequiredView(source, R.id.tv_recharge_5000, "field 'tv_recharge_5000'");
    target.tv_recharge_5000 = finder.castView(view, R.id.tv_recharge_5000, "field 'tv_recharge_5000'");
    // The two payment rows are bound as containers for taps, and their check icons are bound
    // separately so the selection mark can be swapped without touching the row.
    view = finder.findRequiredView(source, R.id.ll_pay_wechat_recharge, "field 'll_pay_wechat_recharge'");
    target.ll_pay_wechat_recharge = finder.castView(view, R.id.ll_pay_wechat_recharge, "field 'll_pay_wechat_recharge'");
    view = finder.findRequiredView(source, R.id.iv_select_wechat_recharge, "field 'iv_select_wechat_recharge'");
    target.iv_select_wechat_recharge = finder.castView(view, R.id.iv_select_wechat_recharge, "field 'iv_select_wechat_recharge'");
    view = finder.findRequiredView(source, R.id.ll_pay_alipay_recharge, "field 'll_pay_alipay_recharge'");
    target.ll_pay_alipay_recharge = finder.castView(view, R.id.ll_pay_alipay_recharge, "field 'll_pay_alipay_recharge'");
    view = finder.findRequiredView(source, R.id.iv_select_alipay_recharge, "field 'iv_select_alipay_recharge'");
    target.iv_select_alipay_recharge = finder.castView(view, R.id.iv_select_alipay_recharge, "field 'iv_select_alipay_recharge'");
    view = finder.findRequiredView(source, R.id.tv_ok_pay_recharge, "field 'tv_ok_pay_recharge'");
    target.tv_ok_pay_recharge = finder.castView(view, R.id.tv_ok_pay_recharge, "field 'tv_ok_pay_recharge'");
  }

  /**
   * Clears exactly the fields that bind set, and in the same order, so adding a widget means
   * editing both methods.
   */
  @Override public void unbind(T target) {
    target.rl_back_recharge = null;
    target.rl_recharge_1000 = null;
    target.rl_recharge_2000 = null;
    target.rl_recharge_5000 = null;
    target.tv_recharge_1000 = null;
    target.tv_recharge_2000 = null;
    target.tv_recharge_5000 = null;
    target.ll_pay_wechat_recharge = null;
    target.iv_select_wechat_recharge = null;
    target.ll_pay_alipay_recharge = null;
    target.iv_select_alipay_recharge = null;
    target.tv_ok_pay_recharge = null;
  }
}
