/*
 * Binds the four view fields of the feedback detail screen from its layout, and unbind clears
 * them. Each id is looked up with findRequiredView, which throws when the view is absent, and is
 * then cast to the field's type. Binding must happen before the activity reads these fields.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class GoodsIssueDetailActivity$$ViewBinder<T extends com.bh.biz.activity.GoodsIssueDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The string passed with each id names the field in the failure message if the layout lacks
     * that view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_specific_description_goods_issue, "field 'tv_specific_description_goods_issue'");
        target.tv_specific_description_goods_issue = finder.castView(view, R.id.tv_specific_description_goods_issue, "field 'tv_specific_description_goods_issue'");
        view = finder.findRequiredView(source, R.id.tv_processing_status_issue_goods, "field 'tv_processing_status_issue_goods'");
        target.tv_processing_status_issue_goods = finder.castView(view, R.id.tv_processing_status_issue_goods, "field 'tv_processing_status_issue_goods'");
        view = finder.findRequiredView(source, R.id.rcv_pic_goods_issue_detail, "field 'rcv_pic_goods_issue_detail'");
        target.rcv_pic_goods_issue_detail = finder.castView(view, R.id.rcv_pic_goods_issue_detail, "field 'rcv_pic_goods_issue_detail'");
        view = finder.findRequiredView(source, R.id.ll_processing_status_issue_goods, "field 'll_processing_status_issue_goods'");
        target.ll_processing_status_issue_goods = finder.castView(view, R.id.ll_processing_status_issue_goods, "field 'll_processing_status_issue_goods'");
    }

    /**
     * Sets to null the same four fields that bind filled.
     */
    @Override
    public void unbind(T target) {
        target.tv_specific_description_goods_issue = null;
        target.tv_processing_status_issue_goods = null;
        target.rcv_pic_goods_issue_detail = null;
        target.ll_processing_status_issue_goods = null;
    }
}
