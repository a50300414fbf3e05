/*
 * Copies the two image views of a JoinJFActivity out of a view source into its fields, and unbind
 * sets them back to null. bind must run before the activity uses those fields, and
 * findRequiredView fails if either id is missing from the layout.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class JoinJFActivity$$ViewBinder<T extends JoinJFActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_our_tv1, "field 'join_our_tv1'");
    target.join_our_tv1 = (ImageView) finder.castView(view, R.id.join_our_tv1, "field 'join_our_tv1'");
    view = finder.findRequiredView(source, R.id.join_our_tv2, "field 'join_our_tv2'");
    target.join_our_tv2 = (ImageView) finder.castView(view, R.id.join_our_tv2, "field 'join_our_tv2'");
  }

  @Override public void unbind(T target) {
    target.join_our_tv1 = null;
    target.join_our_tv2 = null;
  }
}
