/*
 * Fills the activity's view fields from the layout by resource id when bound, and clears them on
 * unbind. ButterKnife's required lookup fails if a view is missing.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class AddressActivity$$ViewBinder<T extends com.talletia.business.supply.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    // The edit box also goes through castView, so a view under this id that is not an EditText
    // fails here, at bind time.
    target.edit_key = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_key, "field 'edit_key'"), R.id.edit_key, "field 'edit_key'");
    target.ll_search_x = (View) finder.findRequiredView(source, R.id.ll_search_x, "field 'll_search_x'");
    target.search_layout_txt = (View) finder.findRequiredView(source, R.id.search_layout_txt, "field 'search_layout_txt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field on unbind keeps the target from holding onto views after its
    // layout is gone.
    target.back = null;
    target.edit_key = null;
    target.ll_search_x = null;
    target.search_layout_txt = null;
  }
}
