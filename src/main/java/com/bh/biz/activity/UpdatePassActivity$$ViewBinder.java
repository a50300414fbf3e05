/*
 * Binds the two new-password fields and the confirm button of UpdatePassActivity by id, and nulls
 * them on unbind. The lookups are required, so binding throws at the first id the layout lacks and
 * names the quoted field. castView then casts each view to the type of its field.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class UpdatePassActivity$$ViewBinder<T extends UpdatePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'new_pwd'");
    target.new_pwd = finder.castView(view, R.id.new_pwd, "field 'new_pwd'");
    view = finder.findRequiredView(source, R.id.again_new_pwa, "field 'again_new_pwa'");
    target.again_new_pwa = finder.castView(view, R.id.again_new_pwa, "field 'again_new_pwa'");
    view = finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirm_pwd'");
    target.confirm_pwd = finder.castView(view, R.id.confirm_pwd, "field 'confirm_pwd'");
  }

  @Override
  public void unbind(T target) {
    target.new_pwd = null;
    target.again_new_pwa = null;
    target.confirm_pwd = null;
  }
}
