/*
 * Binds IssueDetailActivity's title bar row, back icon, title text and content frame to its fields
 * through the ButterKnife finder, and unbind nulls the same four fields. findRequiredView fails
 * with the quoted field text when an id is missing from the layout. castView checks each view
 * against the field's type, and the two methods must list the same fields.
 */
package com.rennotia.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IssueDetailActivity$$ViewBinder<T extends com.rennotia.activity.IssueDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title_left = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.title_left, "field 'title_left'"), R.id.title_left, "field 'title_left'");
    target.fl_content_issue_detail = finder.castView((android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'"), R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'");
    target.title_center_txt = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'"), R.id.title_center_txt, "field 'title_center_txt'");
    target.title_left_img = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img'"), R.id.title_left_img, "field 'title_left_img'");
  }

  @Override public void unbind(T target) {
    target.title_left = null;
    target.fl_content_issue_detail = null;
    target.title_center_txt = null;
    target.title_left_img = null;
  }
}
