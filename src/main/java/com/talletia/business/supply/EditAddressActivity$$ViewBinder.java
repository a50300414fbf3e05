/*
 * Copies the edit-address screen's views into the fields of an EditAddressActivity. bind looks up
 * each id in source through the Finder and casts it to the field's type, and unbind clears the
 * same thirteen fields. bind can only succeed once the views carrying these ids exist, and after
 * unbind the activity holds no references to them.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EditAddressActivity$$ViewBinder<T extends com.talletia.business.supply.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup here is required: if an id is missing from source, binding stops with the
    // quoted field description, so the layout must contain all thirteen ids.
    view = finder.findRequiredView(source, R.id.sex_group, "field 'sex_group'");
    // castView converts the found view to the field's declared type, here RadioGroup, and a view
    // of another type fails with the same description.
    target.sex_group = finder.castView(view, R.id.sex_group, "field 'sex_group'");
    view = finder.findRequiredView(source, R.id.woman, "field 'sex_woman'");
    target.sex_woman = finder.castView(view, R.id.woman, "field 'sex_woman'");
    view = finder.findRequiredView(source, R.id.man, "field 'sex_man'");
    target.sex_man = finder.castView(view, R.id.man, "field 'sex_man'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.user_phone_code, "field 'user_phone_code'");
    target.user_phone_code = finder.castView(view, R.id.user_phone_code, "field 'user_phone_code'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view = finder.findRequiredView(source, R.id.user_remark, "field 'user_remark'");
    target.user_remark = finder.castView(view, R.id.user_remark, "field 'user_remark'");
    view = finder.findRequiredView(source, R.id.linearlayout_editAddress, "field 'linearlayout_editAddress'");
    // No cast is needed because linearlayout_editAddress is declared as a plain View, so any view
    // with this id is accepted.
    target.linearlayout_editAddress = view;
    view = finder.findRequiredView(source, R.id.user_address, "field 'user_address'");
    target.user_address = finder.castView(view, R.id.user_address, "field 'user_address'");
    view = finder.findRequiredView(source, R.id.tglBtn_isDefaultAddress, "field 'tglBtn_isDefaultAddress'");
    target.tglBtn_isDefaultAddress = finder.castView(view, R.id.tglBtn_isDefaultAddress, "field 'tglBtn_isDefaultAddress'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
    target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the views be released, and the target must not use these fields
    // again until bind runs once more.
    target.sex_group = null;
    target.sex_woman = null;
    target.sex_man = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_phone_code = null;
    target.btn_code = null;
    target.user_remark = null;
    target.linearlayout_editAddress = null;
    target.user_address = null;
    target.tglBtn_isDefaultAddress = null;
    target.btn_commit = null;
    target.btn_del = null;
  }
}
