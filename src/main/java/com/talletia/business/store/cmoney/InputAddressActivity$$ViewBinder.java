/*
 * Binds four views from the activity's layout to the fields of an InputAddressActivity, and unbind
 * clears them again. bind looks up each id as a required view, and it casts the two typed fields
 * to their declared view types.
 */
package com.talletia.business.store.cmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InputAddressActivity$$ViewBinder<T extends InputAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.a_address = finder.castView((View) finder.findRequiredView(source, R.id.a_address, "field 'a_address'"), R.id.a_address, "field 'a_address'");
    target.e_txt = finder.castView((View) finder.findRequiredView(source, R.id.a_edit, "field 'e_txt'"), R.id.a_edit, "field 'e_txt'");
    // ok_btn and b_din are plain View fields, so they need no cast.
    target.ok_btn = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.b_din = finder.findRequiredView(source, R.id.b_din, "field 'b_din'");
  }

  @Override
  public void unbind(T target) {
    target.a_address = null;
    target.e_txt = null;
    target.ok_btn = null;
    target.b_din = null;
  }
}
