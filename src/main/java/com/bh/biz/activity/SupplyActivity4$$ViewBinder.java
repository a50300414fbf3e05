/*
 * Binds SupplyActivity4's four view fields (the refresh layout, the empty and non-empty
 * containers, and the list) from its layout, and clears them again in unbind. findRequiredView
 * fails, naming the quoted field, when an id is missing, and castView checks the view against the
 * field's type. SupplyActivity4.initView reads these fields, so binding must come first.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SupplyActivity4$$ViewBinder<T extends SupplyActivity4> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView
                (source, R.id.refreshLayout, "field 'refreshLayout'"),
                R.id.refreshLayout, "field 'refreshLayout'");
        target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.
                findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"),
                R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.rl_have_data_layout, "field 'rl_have_data_layout'"),
                R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list,
                "field 'rcv_data_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same four fields that bind set, so the views are no longer referenced through
        // the activity.
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
