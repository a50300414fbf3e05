/*
 * Looks up the five views that the address manager screen uses, by resource id, and assigns them
 * to the activity's package-visible fields. unbind clears those same fields again.
 * findRequiredView is used, so the layout must contain each id listed.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * ButterKnife runs bind before the activity touches these fields and unbind when it lets them go.
 */
public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast carries the field name, so an error points to the view that failed
        // to bind.
        view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'");
        target.tv_add_address = (TextView) finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the views after unbinding.
        target.tv_add_address = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
