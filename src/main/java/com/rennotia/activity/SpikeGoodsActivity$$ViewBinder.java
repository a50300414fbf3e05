/*
 * Fills SpikeGoodsActivity's listview field for ButterKnife. bind looks up the required view
 * refresh_spike_goods and casts it into that field, and unbind sets the field back to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SpikeGoodsActivity$$ViewBinder<T extends SpikeGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_spike_goods, "field 'listview'");
    target.listview = finder.castView(view, R.id.refresh_spike_goods, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
