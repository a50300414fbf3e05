/*
 * Fills the view fields of SupplyGoPayActivity from its inflated layout and clears them again.
 * bind goes through the layout ids one by one. It finds each view through the ButterKnife Finder
 * and assigns it, casting where the field is a TextView, ImageView or LinearLayout. unbind sets
 * the same 26 fields back to null. The activity reads these fields, so bind must run before any of
 * them is touched, and after unbind every one of them is null.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The bound on T lets one binder serve SupplyGoPayActivity or a subclass. It writes the fields
 * directly, which works because they are package-private and the binder sits in the same package.
 */
public class SupplyGoPayActivity$$ViewBinder<T extends com.talletia.business.supply.SupplyGoPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. Each findRequiredView fails with the quoted
   * field description when its id is absent, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id pay_menoy supplies w_all_price, the amount label that the activity rewrites on each
    // payment selection.
    view = finder.findRequiredView(source, R.id.pay_menoy, "field 'w_all_price'");
    target.w_all_price = (TextView) finder.castView(view, R.id.pay_menoy, "field 'w_all_price'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    // Fields declared as plain View take the found view with no cast, so any widget type under
    // that id is accepted.
    target.btn_commit = view;
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = view;
    view = finder.findRequiredView(source, R.id.img_weixin, "field 'img_weixin'");
    target.img_weixin = (ImageView) finder.castView(view, R.id.img_weixin, "field 'img_weixin'");
    view = finder.findRequiredView(source, R.id.wx_g, "field 'wx_g'");
    target.wx_g = view;
    view = finder.findRequiredView(source, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    target.txtwx_pay_ti = (TextView) finder.castView(view, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    view = finder.findRequiredView(source, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    target.txt_yuer_ti = (TextView) finder.castView(view, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay'");
    target.ll_alipay = view;
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'img_alipay'");
    target.img_alipay = (ImageView) finder.castView(view, R.id.img_alipay, "field 'img_alipay'");
    view = finder.findRequiredView(source, R.id.ali_g, "field 'ali_g'");
    target.ali_g = view;
    view = finder.findRequiredView(source, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    target.txtali_pay_ti = (TextView) finder.castView(view, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    view = finder.findRequiredView(source, R.id.ll_hui, "field 'll_hui'");
    target.ll_hui = view;
    view = finder.findRequiredView(source, R.id.img_hui, "field 'img_hui'");
    target.img_hui = (ImageView) finder.castView(view, R.id.img_hui, "field 'img_hui'");
    view = finder.findRequiredView(source, R.id.ico_hui, "field 'ico_hui'");
    target.ico_hui = (ImageView) finder.castView(view, R.id.ico_hui, "field 'ico_hui'");
    view = finder.findRequiredView(source, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    target.txt_hui_ti = (TextView) finder.castView(view, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    view = finder.findRequiredView(source, R.id.hui_go_btn, "field 'hui_go_btn'");
    target.hui_go_btn = view;
    view = finder.findRequiredView(source, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    target.hui_go_btn_ti = (TextView) finder.castView(view, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    view = finder.findRequiredView(source, R.id.hui_g, "field 'hui_g'");
    target.hui_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    target.txt_yuer_money = (TextView) finder.castView(view, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    view = finder.findRequiredView(source, R.id.txt_hui_money, "field 'txt_hui_money'");
    target.txt_hui_money = (TextView) finder.castView(view, R.id.txt_hui_money, "field 'txt_hui_money'");
    view = finder.findRequiredView(source, R.id.ll_baitiao, "field 'll_baitiao'");
    // castView checks the type, so if the view under ll_baitiao is not a LinearLayout, binding
    // fails with this field name in the message.
    target.ll_baitiao = (LinearLayout) finder.castView(view, R.id.ll_baitiao, "field 'll_baitiao'");
    view = finder.findRequiredView(source, R.id.ico_baitiao, "field 'ico_baitiao'");
    target.ico_baitiao = (ImageView) finder.castView(view, R.id.ico_baitiao, "field 'ico_baitiao'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    target.txt_baitiao_ti = (TextView) finder.castView(view, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
    target.txt_baitiao_money = (TextView) finder.castView(view, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
    view = finder.findRequiredView(source, R.id.img_baitiao, "field 'img_baitiao'");
    target.img_baitiao = (ImageView) finder.castView(view, R.id.img_baitiao, "field 'img_baitiao'");
    view = finder.findRequiredView(source, R.id.baitiao_g, "field 'baitiao_g'");
    target.baitiao_g = view;
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the activity no longer
   * holds the views; any use of them afterwards meets null.
   */
  @Override public void unbind(T target) {
    target.w_all_price = null;
    target.btn_commit = null;
    target.ll_weixin = null;
    target.img_weixin = null;
    target.wx_g = null;
    target.txtwx_pay_ti = null;
    target.txt_yuer_ti = null;
    target.ll_alipay = null;
    target.img_alipay = null;
    target.ali_g = null;
    target.txtali_pay_ti = null;
    target.ll_hui = null;
    target.img_hui = null;
    target.ico_hui = null;
    target.txt_hui_ti = null;
    target.hui_go_btn = null;
    target.hui_go_btn_ti = null;
    target.hui_g = null;
    target.txt_yuer_money = null;
    target.txt_hui_money = null;
    target.ll_baitiao = null;
    target.ico_baitiao = null;
    target.txt_baitiao_ti = null;
    target.txt_baitiao_money = null;
    target.img_baitiao = null;
    target.baitiao_g = null;
  }
}
