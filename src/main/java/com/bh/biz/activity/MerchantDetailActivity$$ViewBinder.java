/*
 * Binds the merchant detail screen's eight views into a MerchantDetailActivity and releases them
 * again. bind looks up each view by resource id in the given source, casts it to its field's type
 * and stores it on the target; unbind sets the same eight fields back to null. initView uses these
 * fields without null checks, so they must be bound before it runs.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MerchantDetailActivity$$ViewBinder<T extends MerchantDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required. findRequiredView fails instead of returning null when the id is
     * missing from the layout, and castView fails on a type mismatch. In both cases the quoted
     * field name appears in the error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
        target.tv_all_price = (TextView) finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
        view = finder.findRequiredView(source, R.id.tv_commit_detail, "field 'tv_commit_detail'");
        target.tv_commit_detail = (TextView) finder.castView(view, R.id.tv_commit_detail, "field 'tv_commit_detail'");
        view = finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'");
        target.rl_back_bar = (RelativeLayout) finder.castView(view, R.id.rl_back_bar, "field 'rl_back_bar'");
        view = finder.findRequiredView(source, R.id.ll_bottom_bar_merchant, "field 'll_bottom_bar_merchant'");
        target.ll_bottom_bar_merchant = (LinearLayout) finder.castView(view, R.id.ll_bottom_bar_merchant, "field 'll_bottom_bar_merchant'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    }

    /**
     * Clears exactly the fields bind set, so the activity stops holding its views; any handler
     * touching them afterward would hit null.
     */
    @Override public void unbind(T target) {
        target.tv_all_price = null;
        target.tv_commit_detail = null;
        target.rl_back_bar = null;
        target.ll_bottom_bar_merchant = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
