/*
 * Looks up the three child views of an IndexHeaderAdapter row by resource id and stores them in
 * the ViewHolder's package-private fields; unbind clears those fields again. ButterKnife.bind in
 * the holder's constructor drives bind.
 */
package com.talletia.business.supply.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IndexHeaderAdapter$ViewHolder$$ViewBinder<T extends IndexHeaderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the quoted
    // field name goes into the error message.
    view = finder.findRequiredView(source, R.id.re_head_channel, "field 're_head_channel'");
    target.re_head_channel = view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    // castView checks the found view against the field's type, so a layout change to a different
    // widget class fails here.
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.re_head_channel = null;
    target.ivImage = null;
    target.tvTitle = null;
  }
}
