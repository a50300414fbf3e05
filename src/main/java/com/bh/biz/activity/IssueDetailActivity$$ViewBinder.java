/*
 * Binds the detail screen's single frame layout, which holds the feedback fragment, and clears it
 * on unbind.
 */
package com.bh.biz.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IssueDetailActivity$$ViewBinder<T extends IssueDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.fl_content_issue_detail = finder.castView(finder.findRequiredView(source, R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'"), R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'");
    }

    @Override
    public void unbind(T target) {
        target.fl_content_issue_detail = null;
    }
}
