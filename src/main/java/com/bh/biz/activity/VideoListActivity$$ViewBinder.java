/*
 * Binds the required view R.id.mlist to listView of a VideoListActivity; findRequiredView fails
 * with the quoted field description if the view is absent, and unbind clears the reference.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlist, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.mlist, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
