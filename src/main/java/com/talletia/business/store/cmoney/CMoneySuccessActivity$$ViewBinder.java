/*
 * ButterKnife binder that fills CMoneySuccessActivity's three view fields from its layout and
 * clears them on unbind.
 */
package com.talletia.business.store.cmoney;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class CMoneySuccessActivity$$ViewBinder<T extends CMoneySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the layout,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.cmoney_txt, "field 'cmoney_txt'");
    target.cmoney_txt = finder.castView(view, R.id.cmoney_txt, "field 'cmoney_txt'");
    view = finder.findRequiredView(source, R.id.cmoney_info, "field 'cmoney_info'");
    target.cmoney_info = finder.castView(view, R.id.cmoney_info, "field 'cmoney_info'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    // ok_btn is declared as a plain View, so no cast is needed.
    target.ok_btn = view;
  }

  @Override public void unbind(T target) {
    target.cmoney_txt = null;
    target.cmoney_info = null;
    target.ok_btn = null;
  }
}
