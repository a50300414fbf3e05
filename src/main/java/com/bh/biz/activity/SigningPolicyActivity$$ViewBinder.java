/*
 * Binds the four views SigningPolicyActivity uses for its paged list: the refresh container, the
 * empty-state layout, the layout that holds the list, and the RecyclerView. Each is looked up by
 * id as a required view and cast to the field's type. unbind nulls all four fields.
 */
package com.bh.biz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SigningPolicyActivity$$ViewBinder<T extends SigningPolicyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public SigningPolicyActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        // The refresh container is cast to the RefreshLayout interface, so the view with this id
        // must implement it.
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    }

    public void unbind(T target) {
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
