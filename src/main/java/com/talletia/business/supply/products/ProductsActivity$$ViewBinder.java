/*
 * Binds the view fields of ProductsActivity to views found by resource id, and clears them again.
 * bind and unbind must cover the same set of fields. Each typed field is looked up and then cast
 * to its declared type. code_ll, i_scrollview and save_btn are declared as plain View, so they are
 * stored without a cast.
 */
package com.talletia.business.supply.products;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ProductsActivity$$ViewBinder<T extends ProductsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in source and fails with an error
   * naming the field if the view is missing, then castView converts the result to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_img, "field 'i_img'");
    target.i_img = finder.castView(view, R.id.i_img, "field 'i_img'");
    view = finder.findRequiredView(source, R.id.i_name, "field 'i_name'");
    target.i_name = finder.castView(view, R.id.i_name, "field 'i_name'");
    view = finder.findRequiredView(source, R.id.i_unin, "field 'i_unin'");
    target.i_unin = finder.castView(view, R.id.i_unin, "field 'i_unin'");
    view = finder.findRequiredView(source, R.id.i_type, "field 'i_type'");
    target.i_type = finder.castView(view, R.id.i_type, "field 'i_type'");
    view = finder.findRequiredView(source, R.id.src_price, "field 'srcPrice'");
    target.srcPrice = finder.castView(view, R.id.src_price, "field 'srcPrice'");
    view = finder.findRequiredView(source, R.id.sale_price, "field 'salePrice'");
    target.salePrice = finder.castView(view, R.id.sale_price, "field 'salePrice'");
    view = finder.findRequiredView(source, R.id.pro_price, "field 'pro_price'");
    target.pro_price = finder.castView(view, R.id.pro_price, "field 'pro_price'");
    view = finder.findRequiredView(source, R.id.inventory, "field 'inventory'");
    target.inventory = finder.castView(view, R.id.inventory, "field 'inventory'");
    // sinfo is bound to R.id.info; the error text names the field, not the id.
    view = finder.findRequiredView(source, R.id.info, "field 'sinfo'");
    target.sinfo = finder.castView(view, R.id.info, "field 'sinfo'");
    view = finder.findRequiredView(source, R.id.code_ll, "field 'code_ll'");
    // No castView here, because code_ll is declared as View.
    target.code_ll = view;
    view = finder.findRequiredView(source, R.id.i_code, "field 'code_txt'");
    target.code_txt = finder.castView(view, R.id.i_code, "field 'code_txt'");
    view = finder.findRequiredView(source, R.id.i_scrollview, "field 'i_scrollview'");
    target.i_scrollview = view;
    view = finder.findRequiredView(source, R.id.error_txt, "field 'error_txt'");
    target.error_txt = finder.castView(view, R.id.error_txt, "field 'error_txt'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
    target.save_btn = view;
  }

  /**
   * Nulls all 14 fields assigned in bind so the target keeps no view references after unbinding; a
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.i_img = null;
    target.i_name = null;
    target.i_unin = null;
    target.i_type = null;
    target.srcPrice = null;
    target.salePrice = null;
    target.pro_price = null;
    target.inventory = null;
    target.sinfo = null;
    target.code_ll = null;
    target.code_txt = null;
    target.i_scrollview = null;
    target.error_txt = null;
    target.save_btn = null;
  }
}
