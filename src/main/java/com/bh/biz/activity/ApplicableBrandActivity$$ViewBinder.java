/*
 * Looks up each of the five views the brand activity needs in the given source by resource id,
 * casts it to the field's type and stores it on the target, while unbind sets the same fields back
 * to null.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ApplicableBrandActivity$$ViewBinder<T extends ApplicableBrandActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so the layout must already contain every id; the activity's
     * initView reads these fields, so binding has to run before it.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'"), R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'"), R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'"), R.id.rcv_data_list, "field 'rcv_data_list'");
        target.et_search_bar = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_bar, "field 'et_search_bar'"), R.id.et_search_bar, "field 'et_search_bar'");
    }

    /**
     * After this, anything that still touches these fields, such as a late request callback, would
     * hit null views.
     */
    public void unbind(T target) {
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
        target.et_search_bar = null;
    }
}
