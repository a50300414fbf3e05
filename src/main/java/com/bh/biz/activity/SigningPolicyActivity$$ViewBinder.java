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
        target.refreshLayout = (RefreshLayout)((RefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'"));
        target.rl_no_data_list = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'"));
        target.rl_have_data_layout = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'"));
        target.rcv_data_list = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'"));
    }

    public void unbind(T target) {
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
