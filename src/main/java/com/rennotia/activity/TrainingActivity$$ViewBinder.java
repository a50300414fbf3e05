/*
 * Assigns the target TrainingActivity's rcv_data_list_train from the source view on bind, failing
 * through findRequiredView if it is absent, and sets the field to null on unbind.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class TrainingActivity$$ViewBinder<T extends TrainingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_data_list_train, "field 'rcv_data_list_train'");
    target.rcv_data_list_train = (RecyclerView) finder.castView(view, R.id.rcv_data_list_train, "field 'rcv_data_list_train'");
  }

  @Override public void unbind(T target) {
    target.rcv_data_list_train = null;
  }
}
