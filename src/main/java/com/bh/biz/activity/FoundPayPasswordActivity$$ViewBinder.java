/*
 * Binds the six view fields of FoundPayPasswordActivity to views looked up in a source by resource
 * id, and clears them again. bind has to run before the activity touches those fields, and unbind
 * sets each one back to null.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class FoundPayPasswordActivity$$ViewBinder<T extends FoundPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast to its declared type in turn. The description string names
   * the field when a required view cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.t_two, "field 't_two'");
    target.t_two = finder.castView(view, R.id.t_two, "field 't_two'");
  }

  /**
   * This clears exactly the fields that bind assigned, so the target keeps no references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.getCode = null;
    target.code = null;
    target.et_password = null;
    target.pwd = null;
    target.t_two = null;
  }
}
