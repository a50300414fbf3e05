/*
 * Binds each view field of a SubmitOrderActivity2 to the view with the matching R.id through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up every view in the
 * source with findRequiredView. Fields typed as plain View get the result as is; every other field
 * gets it through castView, which casts it to that field's declared type. unbind sets the same
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind every one of them is null again.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Parameterized on T so the binder also serves subclasses of SubmitOrderActivity2. It reads and
 * writes the target's package-visible fields directly from another class, so those fields cannot
 * become private without breaking this code.
 */
public class SubmitOrderActivity2$$ViewBinder<T extends com.talletia.business.supply.SubmitOrderActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every view in a fixed order and assigns it to the target. findRequiredView throws,
   * quoting the field description, when an id is absent from the layout. A layout missing any one
   * of these ids therefore makes binding fail rather than leave a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each pair of lines overwrites it before the next field is handled.
    View view;
    // castView casts the found view to the type of the field it is assigned to. A layout element
    // of an incompatible type makes it throw, naming the same field description.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.tv_order_person_submit, "field 'tv_order_person_submit'");
    target.tv_order_person_submit = finder.castView(view, R.id.tv_order_person_submit, "field 'tv_order_person_submit'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.shou_address_layout, "field 'shou_address_layout'");
    // Fields declared as plain View need no cast, so the found view is stored directly. The same
    // pattern repeats for add_address, content_p_child, the ll_ rows, the _g views and hui_go_btn.
    target.shou_address_layout = view;
    view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
    target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'add_address'");
    target.add_address = view;
    // items_view and content_p are cast to LinearLayout because the activity adds child views to
    // both after binding.
    view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
    target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
    view = finder.findRequiredView(source, R.id.content_p, "field 'content_p'");
    target.content_p = finder.castView(view, R.id.content_p, "field 'content_p'");
    view = finder.findRequiredView(source, R.id.content_p_child, "field 'content_p_child'");
    target.content_p_child = view;
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = view;
    view = finder.findRequiredView(source, R.id.img_weixin, "field 'img_weixin'");
    target.img_weixin = finder.castView(view, R.id.img_weixin, "field 'img_weixin'");
    view = finder.findRequiredView(source, R.id.wx_g, "field 'wx_g'");
    target.wx_g = view;
    view = finder.findRequiredView(source, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    target.txtwx_pay_ti = finder.castView(view, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    view = finder.findRequiredView(source, R.id.rl_back_submit, "field 'rl_back_submit'");
    target.rl_back_submit = finder.castView(view, R.id.rl_back_submit, "field 'rl_back_submit'");
    view = finder.findRequiredView(source, R.id.ll_yuer, "field 'll_yuer'");
    target.ll_yuer = view;
    view = finder.findRequiredView(source, R.id.ll_baitiao, "field 'll_baitiao'");
    target.ll_baitiao = view;
    view = finder.findRequiredView(source, R.id.img_yuer, "field 'img_yuer'");
    target.img_yuer = finder.castView(view, R.id.img_yuer, "field 'img_yuer'");
    view = finder.findRequiredView(source, R.id.ico_yuer, "field 'ico_yuer'");
    target.ico_yuer = finder.castView(view, R.id.ico_yuer, "field 'ico_yuer'");
    view = finder.findRequiredView(source, R.id.yuer_g, "field 'yuer_g'");
    target.yuer_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    target.txt_yuer_ti = finder.castView(view, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    target.txt_baitiao_ti = finder.castView(view, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay'");
    target.ll_alipay = view;
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'img_alipay'");
    target.img_alipay = finder.castView(view, R.id.img_alipay, "field 'img_alipay'");
    view = finder.findRequiredView(source, R.id.ali_g, "field 'ali_g'");
    target.ali_g = view;
    view = finder.findRequiredView(source, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    target.txtali_pay_ti = finder.castView(view, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    view = finder.findRequiredView(source, R.id.ll_hui, "field 'll_hui'");
    target.ll_hui = view;
    view = finder.findRequiredView(source, R.id.img_hui, "field 'img_hui'");
    target.img_hui = finder.castView(view, R.id.img_hui, "field 'img_hui'");
    view = finder.findRequiredView(source, R.id.ico_hui, "field 'ico_hui'");
    target.ico_hui = finder.castView(view, R.id.ico_hui, "field 'ico_hui'");
    view = finder.findRequiredView(source, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    target.txt_hui_ti = finder.castView(view, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    // hui_go_btn stays a plain View because the activity only toggles its visibility and click
    // listener. hui_go_btn_ti below is cast to TextView because its text is set.
    view = finder.findRequiredView(source, R.id.hui_go_btn, "field 'hui_go_btn'");
    target.hui_go_btn = view;
    view = finder.findRequiredView(source, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    target.hui_go_btn_ti = finder.castView(view, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    view = finder.findRequiredView(source, R.id.hui_g, "field 'hui_g'");
    target.hui_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    target.txt_yuer_money = finder.castView(view, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    view = finder.findRequiredView(source, R.id.txt_hui_money, "field 'txt_hui_money'");
    target.txt_hui_money = finder.castView(view, R.id.txt_hui_money, "field 'txt_hui_money'");
    view = finder.findRequiredView(source, R.id.w_all_price, "field 'w_all_price'");
    target.w_all_price = finder.castView(view, R.id.w_all_price, "field 'w_all_price'");
    view = finder.findRequiredView(source, R.id.img_baitiao, "field 'img_baitiao'");
    target.img_baitiao = finder.castView(view, R.id.img_baitiao, "field 'img_baitiao'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
    target.txt_baitiao_money = finder.castView(view, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target stops holding
   * references to its views; binding again reassigns them all.
   */
  @Override
  public void unbind(T target) {
    target.shop_name = null;
    target.tv_order_person_submit = null;
    target.btn_commit = null;
    target.shou_address_layout = null;
    target.order_address = null;
    target.add_address = null;
    target.items_view = null;
    target.content_p = null;
    target.content_p_child = null;
    target.ll_weixin = null;
    target.img_weixin = null;
    target.wx_g = null;
    target.txtwx_pay_ti = null;
    target.rl_back_submit = null;
    target.ll_yuer = null;
    target.ll_baitiao = null;
    target.img_yuer = null;
    target.ico_yuer = null;
    target.yuer_g = null;
    target.txt_yuer_ti = null;
    target.txt_baitiao_ti = null;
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
    target.w_all_price = null;
    target.img_baitiao = null;
    target.txt_baitiao_money = null;
  }
}
