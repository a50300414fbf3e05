/*
 * Fills seven view fields of a DrawActivity from a layout source, matching each field to its
 * resource id, and clears them again on unbind. bind looks each view up through the Finder as a
 * required view, casts it to the field's declared type, and assigns it to the target. unbind sets
 * the same seven fields back to null, so the activity stops holding those views. DrawActivity's
 * initView uses these fields directly, so they stay null until bind has run.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * DrawActivity 的 ButterKnife 视图绑定类
 *
 */
public class DrawActivity$$ViewBinder<T extends DrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is the description the Finder uses in its error when the id is
        // absent from the source or the view cannot be cast to the field's type.
        target.tv_issue_draw = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_issue_draw,"field 'tv_issue_draw'"),R.id.tv_issue_draw,"field 'tv_issue_draw'");
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source,R.id.refreshLayout,"field 'refreshLayout'"),R.id.refreshLayout,"field 'refreshLayout'");
        target.rl_no_data_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_no_data_list,"field 'rl_no_data_list'"),R.id.rl_no_data_list,"field 'rl_no_data_list'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_have_data_layout,"field 'rl_have_data_layout'"),R.id.rl_have_data_layout,"field 'rl_have_data_layout'");
        target.ll_screen_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_screen_layout,"field 'll_screen_layout'"),R.id.ll_screen_layout,"field 'll_screen_layout'");
        target.rcv_data_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rcv_data_list,"field 'rcv_data_list'"),R.id.rcv_data_list,"field 'rcv_data_list'");
        target.et_search_bar = (EditText) finder.castView((View) finder.findRequiredView(source,R.id.et_search_bar,"field 'et_search_bar'"),R.id.et_search_bar,"field 'et_search_bar'");
    }

    @Override
    public void unbind(T target) {
        // These must match the fields assigned in bind; a field left out here would keep its view
        // reachable after unbind.
        target.tv_issue_draw = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.ll_screen_layout = null;
        target.rcv_data_list = null;
        target.et_search_bar = null;
    }
}
