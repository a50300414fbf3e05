/*
 * Binds the six view fields of SupplyAddressAdapter.ViewHolder to views found by id in the row,
 * and unbind sets them back to null. Each lookup uses findRequiredView, so a missing id fails the
 * bind instead of leaving a null field. The string argument names that field in the failure
 * message.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SupplyAddressAdapter$ViewHolder$$ViewBinder<T extends SupplyAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_userTel, "field 'tv_userTel'");
    target.tv_userTel = (TextView) finder.castView(view, R.id.tv_userTel, "field 'tv_userTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.img_edit, "field 'img_edit'");
    target.img_edit = (ImageView) finder.castView(view, R.id.img_edit, "field 'img_edit'");
    // ll_edit and tv_default_address are declared as plain View, so their assignments need no
    // cast.
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = view;
    view = finder.findRequiredView(source, R.id.tv_default_address, "field 'tv_default_address'");
    target.tv_default_address = view;
  }

  /**
   * Dropping the references lets the row views be released even if the holder is still reachable.
   */
  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_userTel = null;
    target.tv_address = null;
    target.img_edit = null;
    target.ll_edit = null;
    target.tv_default_address = null;
  }
}
