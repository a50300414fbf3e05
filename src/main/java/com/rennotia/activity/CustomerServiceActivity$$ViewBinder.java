/*
 * Binds CustomerServiceActivity's three clickable rows. Each is looked up by id as a required view
 * and cast to its field, and unbind sets all three back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.after_sale_ll, "field 'after_sale_ll'");
    target.after_sale_ll = finder.castView(view, R.id.after_sale_ll, "field 'after_sale_ll'");
    view = finder.findRequiredView(source, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    target.problem_feedback_ll = finder.castView(view, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
  }

  @Override public void unbind(T target) {
    target.after_sale_ll = null;
    target.problem_feedback_ll = null;
    target.ll_phone = null;
  }
}
