/*
 * Connects three views of a BalanceDetailListActivity to its package-visible fields: bind finds
 * share_parent, balance_detail_list_mptv and pop_back by id in the source, casting the list to its
 * field type, and unbind sets the same three fields back to null. findRequiredView fails when an
 * id is missing.
 */
package com.bh.biz.account;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

// Generated code from Butter Knife. Do not modify!
public class BalanceDetailListActivity$$ViewBinder<T extends com.bh.biz.account.BalanceDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_parent, "field 'share_parent'");
    target.share_parent = view;
    view = finder.findRequiredView(source, R.id.balance_detail_list_mptv, "field 'balance_detail_list_mptv'");
    target.balance_detail_list_mptv = finder.castView(view, R.id.balance_detail_list_mptv, "field 'balance_detail_list_mptv'");
    view = finder.findRequiredView(source, R.id.pop_back, "field 'pop_back'");
    target.pop_back = view;
  }

  @Override public void unbind(T target) {
    target.share_parent = null;
    target.balance_detail_list_mptv = null;
    target.pop_back = null;
  }
}
