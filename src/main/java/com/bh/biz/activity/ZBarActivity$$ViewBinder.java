/*
 * Binds ZBarActivity's mZBarView field to the R.id.zbarview view, which must exist and be a
 * ZBarView, and clears the field on unbind.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.bh.biz.R;

public class ZBarActivity$$ViewBinder<T extends ZBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zbarview, "field 'mZBarView'");
    target.mZBarView = finder.castView(view, R.id.zbarview, "field 'mZBarView'");
  }

  @Override public void unbind(T target) {
    target.mZBarView = null;
  }
}
