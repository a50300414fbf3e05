/*
 * Wires the activity's three view fields to their layout views on bind and clears them on unbind;
 * bind must run before the activity reads iv_22, tv_merchant_name or mn_ll.
 */
package com.bh.biz.getmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InMoneyPayTypeActivity$$ViewBinder<T extends InMoneyPayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_22, "field 'iv_22'");
    target.iv_22 = finder.castView(view, R.id.iv_22, "field 'iv_22'");
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tv_merchant_name'");
    target.tv_merchant_name = finder.castView(view, R.id.tv_merchant_name, "field 'tv_merchant_name'");
    view = finder.findRequiredView(source, R.id.mn_ll, "field 'mn_ll'");
    // mn_ll is kept as a plain View, so no cast is needed.
    target.mn_ll = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views.
    target.iv_22 = null;
    target.tv_merchant_name = null;
    target.mn_ll = null;
  }
}
