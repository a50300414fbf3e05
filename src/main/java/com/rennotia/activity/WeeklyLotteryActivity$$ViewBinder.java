/*
 * Looks up seven views of WeeklyLotteryActivity by resource id, stores each in the matching
 * package-visible field, and clears the same fields again on unbind. bind must run before any code
 * touches those fields. findRequiredView fails when the id is absent from the inflated layout, and
 * castView turns the found view into the field's declared widget type. The quoted field name is
 * passed along so either failure can report which field was being bound.
 */
package com.rennotia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class WeeklyLotteryActivity$$ViewBinder<T extends com.rennotia.activity.WeeklyLotteryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is bound by a pair of calls, first locating the view in source and then casting it.
   * No pair depends on another, so a new widget is added by appending one more pair here and one
   * more null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_luck, "field 'mtvLuck'");
    target.mtvLuck = (TextView) finder.castView(view, R.id.tv_luck, "field 'mtvLuck'");
    view = finder.findRequiredView(source, R.id.tv_gz, "field 'mTvGz'");
    target.mTvGz = (TextView) finder.castView(view, R.id.tv_gz, "field 'mTvGz'");
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.title_left_img, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_share_weekly, "field 'tv_share_weekly'");
    target.tv_share_weekly = (TextView) finder.castView(view, R.id.tv_share_weekly, "field 'tv_share_weekly'");
    view = finder.findRequiredView(source, R.id.activity_weekly_lottery, "field 'activity_weekly_lottery'");
    target.activity_weekly_lottery = (LinearLayout) finder.castView(view, R.id.activity_weekly_lottery, "field 'activity_weekly_lottery'");
    view = finder.findRequiredView(source, R.id.web_lottery_weekly, "field 'web_lottery_weekly'");
    target.web_lottery_weekly = (WebView) finder.castView(view, R.id.web_lottery_weekly, "field 'web_lottery_weekly'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Drops the activity's references to its views by nulling every field that bind assigns. The two
   * lists must name the same fields, or a view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mtvLuck = null;
    target.mTvGz = null;
    target.mIvBack = null;
    target.tv_share_weekly = null;
    target.activity_weekly_lottery = null;
    target.web_lottery_weekly = null;
    target.progressBar = null;
  }
}
