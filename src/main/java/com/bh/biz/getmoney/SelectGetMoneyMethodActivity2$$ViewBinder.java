/*
 * Binds the views of SelectGetMoneyMethodActivity2 for ButterKnife and clears them again. bind
 * looks up four required views by id and casts each into the activity's matching package-level
 * field; unbind sets those same four fields back to null.
 */
package com.bh.biz.getmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SelectGetMoneyMethodActivity2$$ViewBinder<T extends SelectGetMoneyMethodActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description given here when the id is absent from the
    // layout, instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
    target.will_pay_value_tv = (TextView) finder.castView(view, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
    view = finder.findRequiredView(source, R.id.code_img, "field 'code_img'");
    target.code_img = (ImageView) finder.castView(view, R.id.code_img, "field 'code_img'");
    view = finder.findRequiredView(source, R.id.code_img2, "field 'code_img2'");
    target.code_img2 = (ImageView) finder.castView(view, R.id.code_img2, "field 'code_img2'");
    view = finder.findRequiredView(source, R.id.ti_info, "field 'ti_info'");
    target.ti_info = (TextView) finder.castView(view, R.id.ti_info, "field 'ti_info'");
  }

  @Override public void unbind(T target) {
    target.will_pay_value_tv = null;
    target.code_img = null;
    target.code_img2 = null;
    target.ti_info = null;
  }
}
