/*
 * Binds the invoice management screen's views onto the activity's package-visible fields, and
 * clears them again. bind looks up each view by resource id with findRequiredView, which in
 * ButterKnife fails with an exception if the layout lacks that id. It then casts the view to the
 * field's declared type. The quoted field names are used only in those error messages. unbind
 * nulls the same eight fields so the activity no longer holds the views.
 */
package com.bh.biz.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InvoiceManagementActivity$$ViewBinder<T extends InvoiceManagementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Runs once the content view is set; every view that InvoiceManagementActivity.initView
        // touches is assigned here, so initView would throw on a null field without it.
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rl_no_data_list = finder.castView(finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_have_data_layout = finder.castView(finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rcv_data_list = finder.castView(finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
        target.tv_total_paied_history = finder.castView(finder.findRequiredView(source, R.id.tv_total_paied_history, "field 'tv_total_paied_history'"), R.id.tv_total_paied_history, "field 'tv_total_paied_history'");
        target.tv_payment_collection_history = finder.castView(finder.findRequiredView(source, R.id.tv_payment_collection_history, "field 'tv_payment_collection_history'"), R.id.tv_payment_collection_history, "field 'tv_payment_collection_history'");
        target.ll_payment_history = finder.castView(finder.findRequiredView(source, R.id.ll_payment_history, "field 'll_payment_history'"), R.id.ll_payment_history, "field 'll_payment_history'");
        target.et_search_bar = finder.castView(finder.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar'"), R.id.et_search_bar, "field 'et_search_bar'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind, in the same order; a field added to bind
        // needs a matching line here.
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
        target.tv_total_paied_history = null;
        target.tv_payment_collection_history = null;
        target.ll_payment_history = null;
        target.et_search_bar = null;
    }
}
