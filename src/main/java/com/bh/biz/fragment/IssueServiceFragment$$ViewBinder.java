/*
 * Binds the fragment's layout views into its package-private fields and clears them again. bind
 * looks up each of the eleven ids in the source through the finder, casts the view to the field's
 * declared type and assigns it. unbind sets the same eleven fields back to null. Each lookup
 * passes a field description, which the finder uses to name the field when it reports a missing or
 * mistyped view.
 */
package com.bh.biz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Typed on T rather than on the fragment itself, so the same binder works for IssueServiceFragment
 * and any subclass, because it writes only fields declared in IssueServiceFragment.
 */
public class IssueServiceFragment$$ViewBinder<T extends IssueServiceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails at once if an id is absent from the source, so every one of these
     * views must exist in the inflated layout before this runs.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and description are passed a second time to castView so that a type mismatch is
        // reported against the same id and field as the lookup.
        target.ll_feedback_software_issues = finder.castView((View)finder.findRequiredView(source, R.id.ll_feedback_software_issues, "field \'ll_feedback_software_issues\'"), R.id.ll_feedback_software_issues, "field \'ll_feedback_software_issues\'");
        target.ll_submit_software_requirements = finder.castView((View)finder.findRequiredView(source, R.id.ll_submit_software_requirements, "field \'ll_submit_software_requirements\'"), R.id.ll_submit_software_requirements, "field \'ll_submit_software_requirements\'");
        target.ll_processing_status_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.ll_processing_status_issue_service, "field \'ll_processing_status_issue_service\'"), R.id.ll_processing_status_issue_service, "field \'ll_processing_status_issue_service\'");
        target.iv_ll_feedback_software_issues = finder.castView((View)finder.findRequiredView(source, R.id.iv_ll_feedback_software_issues, "field \'iv_ll_feedback_software_issues\'"), R.id.iv_ll_feedback_software_issues, "field \'iv_ll_feedback_software_issues\'");
        target.iv_submit_software_requirements = finder.castView((View)finder.findRequiredView(source, R.id.iv_submit_software_requirements, "field \'iv_submit_software_requirements\'"), R.id.iv_submit_software_requirements, "field \'iv_submit_software_requirements\'");
        target.tv_num_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.tv_num_issue_service, "field \'tv_num_issue_service\'"), R.id.tv_num_issue_service, "field \'tv_num_issue_service\'");
        target.tv_submit_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.tv_submit_issue_service, "field \'tv_submit_issue_service\'"), R.id.tv_submit_issue_service, "field \'tv_submit_issue_service\'");
        target.tv_tip_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.tv_tip_issue_service, "field \'tv_tip_issue_service\'"), R.id.tv_tip_issue_service, "field \'tv_tip_issue_service\'");
        target.tv_processing_status_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.tv_processing_status_issue_service, "field \'tv_processing_status_issue_service\'"), R.id.tv_processing_status_issue_service, "field \'tv_processing_status_issue_service\'");
        target.rcv_pic_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.rcv_pic_issue_service, "field \'rcv_pic_issue_service\'"), R.id.rcv_pic_issue_service, "field \'rcv_pic_issue_service\'");
        target.et_complaints_issue_service = finder.castView((View)finder.findRequiredView(source, R.id.et_complaints_issue_service, "field \'et_complaints_issue_service\'"), R.id.et_complaints_issue_service, "field \'et_complaints_issue_service\'");
    }

    /**
     * Clears every field assigned in bind, so the views are no longer reachable through the
     * fragment once it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.ll_feedback_software_issues = null;
        target.ll_submit_software_requirements = null;
        target.ll_processing_status_issue_service = null;
        target.iv_ll_feedback_software_issues = null;
        target.iv_submit_software_requirements = null;
        target.tv_num_issue_service = null;
        target.tv_submit_issue_service = null;
        target.tv_tip_issue_service = null;
        target.tv_processing_status_issue_service = null;
        target.rcv_pic_issue_service = null;
        target.et_complaints_issue_service = null;
    }
}
