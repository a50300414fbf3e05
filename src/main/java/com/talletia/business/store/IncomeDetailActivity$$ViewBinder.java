/*
 * Binds the seven TextView fields of IncomeDetailActivity to views found by resource id, and
 * clears them again. In bind, each field goes through the ButterKnife finder: findRequiredView
 * looks up the id under source, and castView turns the result into a TextView. The quoted "field
 * '...'" text names the field in the error raised when a view is missing or has the wrong type.
 * unbind sets the same seven fields to null, so the activity stops holding the views.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The id appears twice because the lookup and the cast each report it separately. Adding a
    // field to the activity needs both a line here and a matching null assignment in unbind.
    target.money_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money_name_tv,
        "field 'money_name_tv'"), R.id.money_name_tv, "field 'money_name_tv'");
    target.balance_detail_money = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_money, "field 'balance_detail_money'"), R.id.balance_detail_money,
        "field 'balance_detail_money'");
    target.balance_detail_order_num = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_order_num, "field 'balance_detail_order_num'"), R.id.balance_detail_order_num,
        "field 'balance_detail_order_num'");
    target.balance_detail_order_type = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_order_type, "field 'balance_detail_order_type'"), R.id.balance_detail_order_type,
        "field 'balance_detail_order_type'");
    target.balance_detail_pay_type = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_pay_type, "field 'balance_detail_pay_type'"), R.id.balance_detail_pay_type,
        "field 'balance_detail_pay_type'");
    target.balance_detail_time = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_time, "field 'balance_detail_time'"), R.id.balance_detail_time,
        "field 'balance_detail_time'");
    target.balance_detail_remark = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.balance_detail_remark, "field 'balance_detail_remark'"), R.id.balance_detail_remark,
        "field 'balance_detail_remark'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind must be cleared here; a field left out would keep its view
    // referenced after unbind.
    target.money_name_tv = null;
    target.balance_detail_money = null;
    target.balance_detail_order_num = null;
    target.balance_detail_order_type = null;
    target.balance_detail_pay_type = null;
    target.balance_detail_time = null;
    target.balance_detail_remark = null;
  }
}
