/*
 * Looks up the title label, the value label and the list of a ModelInquiryActivity by id, casts
 * them to their view types and stores them in its fields, and unbind sets all three to null.
 * findRequiredView fails if an id is missing from the layout, and castView fails if a view has a
 * different type. The activity must therefore be bound before initView sets text on these views or
 * attaches the adapter to the list.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ModelInquiryActivity$$ViewBinder<T extends ModelInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_model_inquiry, "field 'tv_title_model_inquiry'");
    target.tv_title_model_inquiry = (TextView) finder.castView(view, R.id.tv_title_model_inquiry, "field 'tv_title_model_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_value_model_inquiry, "field 'tv_value_model_inquiry'");
    target.tv_value_model_inquiry = (TextView) finder.castView(view, R.id.tv_value_model_inquiry, "field 'tv_value_model_inquiry'");
    view = finder.findRequiredView(source, R.id.rcv_model_inquiry, "field 'rcv_model_inquiry'");
    target.rcv_model_inquiry = (RecyclerView) finder.castView(view, R.id.rcv_model_inquiry, "field 'rcv_model_inquiry'");
  }

  @Override public void unbind(T target) {
    target.tv_title_model_inquiry = null;
    target.tv_value_model_inquiry = null;
    target.rcv_model_inquiry = null;
  }
}
