/*
 * Fills the fragment's loading, error, error-message and retry-button fields from the inflated
 * view by resource id, and unbind clears the same four fields. findRequiredView fails with the
 * quoted field description when an id is missing, and castView checks each view's type.
 */
package com.rennotia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class MerchantIndexFragment$$ViewBinder<T extends MerchantIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.loadview, "field 'loadview'");
    target.loadview = (ViewGroup) finder.castView(view, R.id.loadview, "field 'loadview'");
    view = (View) finder.findRequiredView(source, R.id.errview, "field 'mErrorView'");
    target.mErrorView = (ViewGroup) finder.castView(view, R.id.errview, "field 'mErrorView'");
    view = (View) finder.findRequiredView(source, R.id.error_txtmsg, "field 'error_txtmsg'");
    target.error_txtmsg = (TextView) finder.castView(view, R.id.error_txtmsg, "field 'error_txtmsg'");
    view = (View) finder.findRequiredView(source, R.id.buttonError, "field 'resetBtn'");
    // resetBtn is declared as a plain View, so the found view is assigned without a cast.
    target.resetBtn = view;
  }

  /**
   * Clears exactly the four fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.loadview = null;
    target.mErrorView = null;
    target.error_txtmsg = null;
    target.resetBtn = null;
  }
}
