/*
 * Binds the views of IssueActivity's layout into its package-visible fields and clears them again.
 * bind looks up each id under the given source through the ButterKnife finder and stores the view
 * in the matching target field. unbind sets the same eleven fields back to null, so the activity
 * holds no view references after ButterKnife.unbind. The two methods must stay in step: a field
 * added to one needs a line in the other.
 */
package com.rennotia.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IssueActivity$$ViewBinder<T extends com.rennotia.activity.IssueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the layout lacks the id, and its error message uses the quoted
    // field text. The three plain View fields need no castView type check.
    target.view_1_issue = (android.view.View) finder.findRequiredView(source, R.id.view_1_issue, "field 'view_1_issue'");
    target.view_2_issue = (android.view.View) finder.findRequiredView(source, R.id.view_2_issue, "field 'view_2_issue'");
    target.view_3_issue = (android.view.View) finder.findRequiredView(source, R.id.view_3_issue, "field 'view_3_issue'");
    // castView checks that the found view has the field's type and reports the quoted field text
    // if it does not. This check is in addition to the Java cast.
    target.rl_type1_issue = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_type1_issue, "field 'rl_type1_issue'"), R.id.rl_type1_issue, "field 'rl_type1_issue'");
    target.rl_type2_issue = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_type2_issue, "field 'rl_type2_issue'"), R.id.rl_type2_issue, "field 'rl_type2_issue'");
    target.rl_type3_issue = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_type3_issue, "field 'rl_type3_issue'"), R.id.rl_type3_issue, "field 'rl_type3_issue'");
    target.ll_title_right = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_title_right, "field 'll_title_right'"), R.id.ll_title_right, "field 'll_title_right'");
    target.back = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.fl_content_issue = finder.castView((android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_content_issue, "field 'fl_content_issue'"), R.id.fl_content_issue, "field 'fl_content_issue'");
    target.txt_title_name = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.txt_title_name, "field 'txt_title_name'"), R.id.txt_title_name, "field 'txt_title_name'");
    target.tv_title_right = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'"), R.id.tv_title_right, "field 'tv_title_right'");
  }

  @Override public void unbind(T target) {
    // Runs from ButterKnife.unbind in IssueActivity.onDestroy. Nulling the fields lets the views
    // be collected along with the destroyed window.
    target.view_1_issue = null;
    target.view_2_issue = null;
    target.view_3_issue = null;
    target.rl_type1_issue = null;
    target.rl_type2_issue = null;
    target.rl_type3_issue = null;
    target.ll_title_right = null;
    target.back = null;
    target.fl_content_issue = null;
    target.txt_title_name = null;
    target.tv_title_right = null;
  }
}
