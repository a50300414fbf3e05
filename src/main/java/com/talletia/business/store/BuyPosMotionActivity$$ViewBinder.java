/*
 * Connects the four views that BuyPosMotionActivity marks with @Bind to its fields. bind looks up
 * each view by id in the source, casts it to the field's type and assigns it. unbind clears the
 * same four fields. bind must run before the activity uses any of them.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class BuyPosMotionActivity$$ViewBinder<T extends BuyPosMotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field when the id is absent from the layout, so
    // a missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.pos_all_buy_bg_iv, "field 'pos_all_buy_bg_iv'");
    target.pos_all_buy_bg_iv = (ImageView) finder.castView(view, R.id.pos_all_buy_bg_iv, "field 'pos_all_buy_bg_iv'");
    view = finder.findRequiredView(source, R.id.pos_all_buy_bu_iv, "field 'pos_all_buy_bu_iv'");
    target.pos_all_buy_bu_iv = (ImageView) finder.castView(view, R.id.pos_all_buy_bu_iv, "field 'pos_all_buy_bu_iv'");
    view = finder.findRequiredView(source, R.id.divice_buy_bu_iv, "field 'divice_buy_bu_iv'");
    target.divice_buy_bu_iv = (ImageView) finder.castView(view, R.id.divice_buy_bu_iv, "field 'divice_buy_bu_iv'");
    view = finder.findRequiredView(source, R.id.buy_pos_gv, "field 'buy_pos_gv'");
    target.buy_pos_gv = (GridView) finder.castView(view, R.id.buy_pos_gv, "field 'buy_pos_gv'");
  }

  /**
   * Setting the fields to null drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.pos_all_buy_bg_iv = null;
    target.pos_all_buy_bu_iv = null;
    target.divice_buy_bu_iv = null;
    target.buy_pos_gv = null;
  }
}
