/*
 * Wires the views of SpikeActivity's layout into its fields for ButterKnife, and clears them
 * again. bind looks up each of eighteen views by resource id in the given source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same eighteen fields back to
 * null, so the target stops holding the views. bind has to run before the activity reads any of
 * these fields.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;

/**
 * The type parameter lets the same binder fill SpikeActivity or any subclass, because every
 * assignment writes to a field declared on SpikeActivity.
 */
public class SpikeActivity$$ViewBinder<T extends com.rennotia.activity.SpikeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the source has no view with the id. So a layout that lacks any of
   * these ids fails here, instead of leaving a null field to crash later in initView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each pair of lines finds a view and then casts it,
    // and the quoted string only names the field in the error raised when the lookup or the cast
    // fails.
    View view;
    view = finder.findRequiredView(source, R.id.tv_merchant_name_spike, "field 'tv_merchant_name_spike'");
    target.tv_merchant_name_spike = finder.castView(view, R.id.tv_merchant_name_spike, "field 'tv_merchant_name_spike'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_spike, "field 'tv_goods_name_spike'");
    target.tv_goods_name_spike = finder.castView(view, R.id.tv_goods_name_spike, "field 'tv_goods_name_spike'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_spike, "field 'tv_goods_price_spike'");
    target.tv_goods_price_spike = finder.castView(view, R.id.tv_goods_price_spike, "field 'tv_goods_price_spike'");
    view = finder.findRequiredView(source, R.id.tv_all_price_spike, "field 'tv_all_price_spike'");
    target.tv_all_price_spike = finder.castView(view, R.id.tv_all_price_spike, "field 'tv_all_price_spike'");
    view = finder.findRequiredView(source, R.id.tv_submit_order_spike, "field 'tv_submit_order_spike'");
    target.tv_submit_order_spike = finder.castView(view, R.id.tv_submit_order_spike, "field 'tv_submit_order_spike'");
    view = finder.findRequiredView(source, R.id.tv_balance_spike, "field 'tv_balance_spike'");
    target.tv_balance_spike = finder.castView(view, R.id.tv_balance_spike, "field 'tv_balance_spike'");
    // The target field has the custom RoundedImageView type, so castView fails here if the layout
    // puts a view of another class under this id.
    view = finder.findRequiredView(source, R.id.riv_goods_img_spike, "field 'riv_goods_img_spike'");
    target.riv_goods_img_spike = finder.castView(view, R.id.riv_goods_img_spike, "field 'riv_goods_img_spike'");
    view = finder.findRequiredView(source, R.id.ll_pay_balance_spike, "field 'll_pay_balance_spike'");
    target.ll_pay_balance_spike = finder.castView(view, R.id.ll_pay_balance_spike, "field 'll_pay_balance_spike'");
    view = finder.findRequiredView(source, R.id.ll_pay_wechat_spike, "field 'll_pay_wechat_spike'");
    target.ll_pay_wechat_spike = finder.castView(view, R.id.ll_pay_wechat_spike, "field 'll_pay_wechat_spike'");
    view = finder.findRequiredView(source, R.id.ll_pay_alipay_spike, "field 'll_pay_alipay_spike'");
    target.ll_pay_alipay_spike = finder.castView(view, R.id.ll_pay_alipay_spike, "field 'll_pay_alipay_spike'");
    view = finder.findRequiredView(source, R.id.iv_select_balance_spike, "field 'iv_select_balance_spike'");
    target.iv_select_balance_spike = finder.castView(view, R.id.iv_select_balance_spike, "field 'iv_select_balance_spike'");
    view = finder.findRequiredView(source, R.id.iv_select_wechat_spike, "field 'iv_select_wechat_spike'");
    target.iv_select_wechat_spike = finder.castView(view, R.id.iv_select_wechat_spike, "field 'iv_select_wechat_spike'");
    view = finder.findRequiredView(source, R.id.iv_select_alipay_spike, "field 'iv_select_alipay_spike'");
    target.iv_select_alipay_spike = finder.castView(view, R.id.iv_select_alipay_spike, "field 'iv_select_alipay_spike'");
    view = finder.findRequiredView(source, R.id.ll_address_spike, "field 'll_address_spike'");
    target.ll_address_spike = finder.castView(view, R.id.ll_address_spike, "field 'll_address_spike'");
    view = finder.findRequiredView(source, R.id.tv_receiver_name_spike, "field 'tv_receiver_name_spike'");
    target.tv_receiver_name_spike = finder.castView(view, R.id.tv_receiver_name_spike, "field 'tv_receiver_name_spike'");
    view = finder.findRequiredView(source, R.id.tv_receiver_mobile_spike, "field 'tv_receiver_mobile_spike'");
    target.tv_receiver_mobile_spike = finder.castView(view, R.id.tv_receiver_mobile_spike, "field 'tv_receiver_mobile_spike'");
    view = finder.findRequiredView(source, R.id.tv_receiver_address_spike, "field 'tv_receiver_address_spike'");
    target.tv_receiver_address_spike = finder.castView(view, R.id.tv_receiver_address_spike, "field 'tv_receiver_address_spike'");
    view = finder.findRequiredView(source, R.id.rl_add_address_spike, "field 'rl_add_address_spike'");
    target.rl_add_address_spike = finder.castView(view, R.id.rl_add_address_spike, "field 'rl_add_address_spike'");
  }

  /**
   * Undoes bind for exactly the fields it set. After this call, any code that still reads these
   * fields in the activity gets null.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, one line per field, so a field
    // added to bind needs a matching line here.
    target.tv_merchant_name_spike = null;
    target.tv_goods_name_spike = null;
    target.tv_goods_price_spike = null;
    target.tv_all_price_spike = null;
    target.tv_submit_order_spike = null;
    target.tv_balance_spike = null;
    target.riv_goods_img_spike = null;
    target.ll_pay_balance_spike = null;
    target.ll_pay_wechat_spike = null;
    target.ll_pay_alipay_spike = null;
    target.iv_select_balance_spike = null;
    target.iv_select_wechat_spike = null;
    target.iv_select_alipay_spike = null;
    target.ll_address_spike = null;
    target.tv_receiver_name_spike = null;
    target.tv_receiver_mobile_spike = null;
    target.tv_receiver_address_spike = null;
    target.rl_add_address_spike = null;
  }
}
