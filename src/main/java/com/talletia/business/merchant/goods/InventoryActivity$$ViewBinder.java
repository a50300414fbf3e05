/*
 * Connects InventoryActivity's view fields to the views in its layout through ButterKnife. bind
 * looks up each view by id and casts it wherever the field type is narrower than View, and unbind
 * clears the same six fields.
 */
package com.talletia.business.merchant.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

public class InventoryActivity$$ViewBinder<T extends com.talletia.business.merchant.goods.InventoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.edit_key, "field 'edit_key'");
    target.edit_key = finder.castView(view, R.id.edit_key, "field 'edit_key'");
    view = finder.findRequiredView(source, R.id.seting, "field 'seting'");
    target.seting = finder.castView(view, R.id.seting, "field 'seting'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.ll_bomtton_scan, "field 'll_bomtton_scan'");
    target.ll_bomtton_scan = view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'img_delete'");
    target.img_delete = finder.castView(view, R.id.img_delete, "field 'img_delete'");
  }

  /**
   * Nulls every field set in bind, so the target keeps no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.edit_key = null;
    target.seting = null;
    target.tab = null;
    target.ll_bomtton_scan = null;
    target.img_delete = null;
  }
}
