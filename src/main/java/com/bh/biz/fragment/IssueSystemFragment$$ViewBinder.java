/*
 * Copies each view of the issue-feedback layout into the matching field of an IssueSystemFragment,
 * and later clears those fields again. ButterKnife.bind calls bind once the fragment has inflated
 * its layout, passing the root view as source. ButterKnife.unbind calls unbind, which the fragment
 * does from onDestroy. bind sets eleven fields and unbind nulls the same eleven, so a new view
 * field needs a line in both methods.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IssueSystemFragment$$ViewBinder<T extends IssueSystemFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description when source
     * has no view with that id. castView then casts the view to the field's widget type. So the
     * layout must contain every id below, each with a matching view class, or binding stops at the
     * first one that fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.ll_feedback_software_issues = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_feedback_software_issues, "field 'll_feedback_software_issues'"), R.id.ll_feedback_software_issues, "field 'll_feedback_software_issues'");
        target.ll_submit_software_requirements = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_submit_software_requirements, "field 'll_submit_software_requirements'"), R.id.ll_submit_software_requirements, "field 'll_submit_software_requirements'");
        target.ll_processing_status_issue_system = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_processing_status_issue_system, "field 'll_processing_status_issue_system'"), R.id.ll_processing_status_issue_system, "field 'll_processing_status_issue_system'");
        target.iv_ll_feedback_software_issues = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_ll_feedback_software_issues, "field 'iv_ll_feedback_software_issues'"), R.id.iv_ll_feedback_software_issues, "field 'iv_ll_feedback_software_issues'");
        target.iv_submit_software_requirements = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_submit_software_requirements, "field 'iv_submit_software_requirements'"), R.id.iv_submit_software_requirements, "field 'iv_submit_software_requirements'");
        target.tv_num_issue_system = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_num_issue_system, "field 'tv_num_issue_system'"), R.id.tv_num_issue_system, "field 'tv_num_issue_system'");
        target.tv_submit_issue_system = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_submit_issue_system, "field 'tv_submit_issue_system'"), R.id.tv_submit_issue_system, "field 'tv_submit_issue_system'");
        target.tv_tip_issue_system = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_tip_issue_system, "field 'tv_tip_issue_system'"), R.id.tv_tip_issue_system, "field 'tv_tip_issue_system'");
        target.tv_processing_status_issue_system = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_processing_status_issue_system, "field 'tv_processing_status_issue_system'"), R.id.tv_processing_status_issue_system, "field 'tv_processing_status_issue_system'");
        // Only the RecyclerView itself is bound here; the fragment sets its layout manager and
        // adapter afterwards in setAdapter.
        target.rcv_pic_issue_system = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.rcv_pic_issue_system, "field 'rcv_pic_issue_system'"), R.id.rcv_pic_issue_system, "field 'rcv_pic_issue_system'");
        target.et_complaints_issue_system = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_complaints_issue_system, "field 'et_complaints_issue_system'"), R.id.et_complaints_issue_system, "field 'et_complaints_issue_system'");
    }

    /**
     * Nulls the same fields that bind set, so the fragment stops holding its views. After this,
     * code that still runs, such as the fragment's upload handler, sees null in these fields.
     */
    @Override
    public void unbind(T target) {
        target.ll_feedback_software_issues = null;
        target.ll_submit_software_requirements = null;
        target.ll_processing_status_issue_system = null;
        target.iv_ll_feedback_software_issues = null;
        target.iv_submit_software_requirements = null;
        target.tv_num_issue_system = null;
        target.tv_submit_issue_system = null;
        target.tv_tip_issue_system = null;
        target.tv_processing_status_issue_system = null;
        target.rcv_pic_issue_system = null;
        target.et_complaints_issue_system = null;
    }
}
