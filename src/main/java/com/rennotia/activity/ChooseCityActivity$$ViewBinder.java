/*
 * Binds the three views ChooseCityActivity uses. bind looks up each required view by id in the
 * source and casts it into the matching field, and unbind clears those fields again so the
 * activity no longer holds the views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.ll_city_layout, "field 'll_city_layout'");
    target.ll_city_layout = finder.castView(view, R.id.ll_city_layout, "field 'll_city_layout'");
    view = finder.findRequiredView(source, R.id.tv_ok_city, "field 'tv_ok_city'");
    target.tv_ok_city = finder.castView(view, R.id.tv_ok_city, "field 'tv_ok_city'");
    view = finder.findRequiredView(source, R.id.et_search_city, "field 'et_search_city'");
    target.et_search_city = finder.castView(view, R.id.et_search_city, "field 'et_search_city'");
  }

  @Override public void unbind(T target) {
    target.ll_city_layout = null;
    target.tv_ok_city = null;
    target.et_search_city = null;
  }
}
