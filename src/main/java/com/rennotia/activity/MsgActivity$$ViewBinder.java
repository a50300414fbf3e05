/*
 * Binds seven views from MsgActivity's layout onto its package-visible fields through ButterKnife,
 * and clears them again on unbind. bind looks up each view by resource id in source and casts it
 * to the field's declared type. unbind sets the same fields back to null, so both methods must
 * list the same fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from source, so a layout lacking any of these ids cannot be bound. castView
   * then casts the view to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_conversation_msg, "field 'll_conversation_msg'");
    target.ll_conversation_msg = finder.castView(view, R.id.ll_conversation_msg, "field 'll_conversation_msg'");
    view = finder.findRequiredView(source, R.id.ll_system_message_msg, "field 'll_system_message_msg'");
    target.ll_system_message_msg = finder.castView(view, R.id.ll_system_message_msg, "field 'll_system_message_msg'");
    view = finder.findRequiredView(source, R.id.ll_transaction_logistics_msg, "field 'll_transaction_logistics_msg'");
    target.ll_transaction_logistics_msg = finder.castView(view, R.id.ll_transaction_logistics_msg, "field 'll_transaction_logistics_msg'");
    view = finder.findRequiredView(source, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    target.tv_conversation_msg = finder.castView(view, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    view = finder.findRequiredView(source, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    target.tv_system_message_msg = finder.castView(view, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    view = finder.findRequiredView(source, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    target.tv_transaction_logistics_msg = finder.castView(view, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    view = finder.findRequiredView(source, R.id.fl_content_msg, "field 'fl_content_msg'");
    target.fl_content_msg = finder.castView(view, R.id.fl_content_msg, "field 'fl_content_msg'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once the target is unbound;
   * code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ll_conversation_msg = null;
    target.ll_system_message_msg = null;
    target.ll_transaction_logistics_msg = null;
    target.tv_conversation_msg = null;
    target.tv_system_message_msg = null;
    target.tv_transaction_logistics_msg = null;
    target.fl_content_msg = null;
  }
}
