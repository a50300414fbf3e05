/*
 * Attaches the edit-address screen's views to its activity and detaches them again. `bind` looks
 * up each view by id in `source` and assigns it to the matching field on `target`, casting where
 * the field is narrower than `View`. `unbind` clears those same six fields, so call it only after
 * `bind`.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, so each of the six ids must
    // exist in the activity's layout; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.user_remark, "field 'user_remark'");
    target.user_remark = finder.castView(view, R.id.user_remark, "field 'user_remark'");
    view = finder.findRequiredView(source, R.id.linearlayout_editAddress, "field 'linearlayout_editAddress'");
    // No cast is needed here because the field is declared as plain View.
    target.linearlayout_editAddress = view;
    view = finder.findRequiredView(source, R.id.user_address, "field 'user_address'");
    target.user_address = finder.castView(view, R.id.user_address, "field 'user_address'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the view hierarchy be released after unbinding; the fields
    // must not be read again afterwards.
    target.user_name = null;
    target.user_phone = null;
    target.user_remark = null;
    target.linearlayout_editAddress = null;
    target.user_address = null;
    target.btn_commit = null;
  }
}
