/*
 * Binds the twenty-four view fields that MyBillActivity uses: the back bar, five clickable detail
 * rows, the title, the phone link and the text views that show bill figures. bind looks up each id
 * in the source with findRequiredView and casts the result into the target's field; unbind nulls
 * every one of them. MyBillActivity's initView attaches listeners to these fields and setViewDate
 * writes into them, so both depend on bind having run first.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class MyBillActivity$$ViewBinder<T extends com.bh.biz.activity.MyBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each found view only until it is cast and stored. Every lookup passes a
    // description naming the field, which appears in the error raised if the id is missing from
    // source or the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'");
    target.rl_back_bar = finder.castView(view, R.id.rl_back_bar, "field 'rl_back_bar'");
    // The five ll_onclick rows are the views MyBillActivity routes to its bill detail screen, each
    // with its own tag type.
    view = finder.findRequiredView(source, R.id.ll_onclick, "field 'll_onclick'");
    target.ll_onclick = finder.castView(view, R.id.ll_onclick, "field 'll_onclick'");
    view = finder.findRequiredView(source, R.id.ll_onclick1, "field 'll_onclick1'");
    target.ll_onclick1 = finder.castView(view, R.id.ll_onclick1, "field 'll_onclick1'");
    view = finder.findRequiredView(source, R.id.ll_onclick2, "field 'll_onclick2'");
    target.ll_onclick2 = finder.castView(view, R.id.ll_onclick2, "field 'll_onclick2'");
    view = finder.findRequiredView(source, R.id.ll_onclick3, "field 'll_onclick3'");
    target.ll_onclick3 = finder.castView(view, R.id.ll_onclick3, "field 'll_onclick3'");
    view = finder.findRequiredView(source, R.id.ll_onclick4, "field 'll_onclick4'");
    target.ll_onclick4 = finder.castView(view, R.id.ll_onclick4, "field 'll_onclick4'");
    // tv_title_bar shows the month and opens the month picker when tapped, so the picker can only
    // be reached once this field is bound.
    view = finder.findRequiredView(source, R.id.tv_title_bar, "field 'tv_title_bar'");
    target.tv_title_bar = finder.castView(view, R.id.tv_title_bar, "field 'tv_title_bar'");
    // From here through tv_returned_end, the text views are the targets that setViewDate fills
    // with amounts and counts from the bill response.
    view = finder.findRequiredView(source, R.id.tv_stock_total, "field 'tv_stock_total'");
    target.tv_stock_total = finder.castView(view, R.id.tv_stock_total, "field 'tv_stock_total'");
    view = finder.findRequiredView(source, R.id.tv_debt_sum, "field 'tv_debt_sum'");
    target.tv_debt_sum = finder.castView(view, R.id.tv_debt_sum, "field 'tv_debt_sum'");
    view = finder.findRequiredView(source, R.id.tv_debt_order, "field 'tv_debt_order'");
    target.tv_debt_order = finder.castView(view, R.id.tv_debt_order, "field 'tv_debt_order'");
    view = finder.findRequiredView(source, R.id.tv_wx_sum, "field 'tv_wx_sum'");
    target.tv_wx_sum = finder.castView(view, R.id.tv_wx_sum, "field 'tv_wx_sum'");
    view = finder.findRequiredView(source, R.id.tv_wx_order, "field 'tv_wx_order'");
    target.tv_wx_order = finder.castView(view, R.id.tv_wx_order, "field 'tv_wx_order'");
    view = finder.findRequiredView(source, R.id.tv_stock_total1, "field 'tv_stock_total1'");
    target.tv_stock_total1 = finder.castView(view, R.id.tv_stock_total1, "field 'tv_stock_total1'");
    view = finder.findRequiredView(source, R.id.tv_debt_sum1, "field 'tv_debt_sum1'");
    target.tv_debt_sum1 = finder.castView(view, R.id.tv_debt_sum1, "field 'tv_debt_sum1'");
    view = finder.findRequiredView(source, R.id.tv_debt_order1, "field 'tv_debt_order1'");
    target.tv_debt_order1 = finder.castView(view, R.id.tv_debt_order1, "field 'tv_debt_order1'");
    view = finder.findRequiredView(source, R.id.tv_wx_sum1, "field 'tv_wx_sum1'");
    target.tv_wx_sum1 = finder.castView(view, R.id.tv_wx_sum1, "field 'tv_wx_sum1'");
    view = finder.findRequiredView(source, R.id.tv_wx_order1, "field 'tv_wx_order1'");
    target.tv_wx_order1 = finder.castView(view, R.id.tv_wx_order1, "field 'tv_wx_order1'");
    view = finder.findRequiredView(source, R.id.tv_rebate_sum, "field 'tv_rebate_sum'");
    target.tv_rebate_sum = finder.castView(view, R.id.tv_rebate_sum, "field 'tv_rebate_sum'");
    view = finder.findRequiredView(source, R.id.tv_rebate_order, "field 'tv_rebate_order'");
    target.tv_rebate_order = finder.castView(view, R.id.tv_rebate_order, "field 'tv_rebate_order'");
    view = finder.findRequiredView(source, R.id.tv_stock_total2, "field 'tv_stock_total2'");
    target.tv_stock_total2 = finder.castView(view, R.id.tv_stock_total2, "field 'tv_stock_total2'");
    // tv_balance_end and tv_balance_this are filled by setViewDate from lastMonthArrears and
    // monthTotal respectively.
    view = finder.findRequiredView(source, R.id.tv_balance_end, "field 'tv_balance_end'");
    target.tv_balance_end = finder.castView(view, R.id.tv_balance_end, "field 'tv_balance_end'");
    view = finder.findRequiredView(source, R.id.tv_balance_this, "field 'tv_balance_this'");
    target.tv_balance_this = finder.castView(view, R.id.tv_balance_this, "field 'tv_balance_this'");
    view = finder.findRequiredView(source, R.id.tv_returned_end, "field 'tv_returned_end'");
    target.tv_returned_end = finder.castView(view, R.id.tv_returned_end, "field 'tv_returned_end'");
    // tv_post_phone is the last view bound; MyBillActivity dials its fixed number when it is
    // tapped.
    view = finder.findRequiredView(source, R.id.tv_post_phone, "field 'tv_post_phone'");
    target.tv_post_phone = finder.castView(view, R.id.tv_post_phone, "field 'tv_post_phone'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same twenty-four fields that bind set, in the same order, so the activity holds no
    // view reference after unbinding.
    target.rl_back_bar = null;
    target.ll_onclick = null;
    target.ll_onclick1 = null;
    target.ll_onclick2 = null;
    target.ll_onclick3 = null;
    target.ll_onclick4 = null;
    target.tv_title_bar = null;
    target.tv_stock_total = null;
    target.tv_debt_sum = null;
    target.tv_debt_order = null;
    target.tv_wx_sum = null;
    target.tv_wx_order = null;
    target.tv_stock_total1 = null;
    target.tv_debt_sum1 = null;
    target.tv_debt_order1 = null;
    target.tv_wx_sum1 = null;
    target.tv_wx_order1 = null;
    target.tv_rebate_sum = null;
    target.tv_rebate_order = null;
    target.tv_stock_total2 = null;
    target.tv_balance_end = null;
    target.tv_balance_this = null;
    target.tv_returned_end = null;
    target.tv_post_phone = null;
  }
}
