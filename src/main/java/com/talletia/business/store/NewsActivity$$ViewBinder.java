/*
 * Binds MoreActivity's sibling NewsActivity list field lv_news to the required view R.id.lv_news,
 * cast to MyPullToRefreshView, and unbind sets it back to null.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lv_news = (MyPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.lv_news,
        "field 'lv_news'"), R.id.lv_news, "field 'lv_news'");
  }

  @Override
  public void unbind(T target) {
    target.lv_news = null;
  }
}
