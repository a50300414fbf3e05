/*
 * Binds the nine view fields of SupplyActivity3 from its layout and clears them again. bind looks
 * up each id through the ButterKnife finder and casts the result to the field's type, and unbind
 * sets the same nine fields back to null. SupplyActivity3.initView and its later callbacks read
 * these fields, so bind must have run on the target before them.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SupplyActivity3$$ViewBinder<T extends SupplyActivity3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is not in the inflated layout, and the quoted field
        // description names the field in that error; castView then checks the view against the
        // field's type.
        target.tv_search = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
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
        // No castView step here, because the field is declared as a plain View and needs no
        // narrower type.
        target.view_state_bar_supply = (View) finder.findRequiredView(source,
                R.id.view_state_bar_supply, "field 'view_state_bar_supply'");
        target.tv_filter_supply=(TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_filter_supply, "field 'tv_filter_supply'"), R.id.tv_filter_supply,
                "field 'tv_filter_supply'");
        target.drawer_supply=(DrawerLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply,
                "field 'drawer_supply'");
        // rv_1 is the list inside the filter drawer, which SupplyActivity3.setAdapterFilter fills
        // with warehouses.
        target.rv_1=(RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.rv_1, "field 'rv_1'"), R.id.rv_1,
                "field 'rv_1'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released even if the activity object is
        // still referenced.
        target.tv_search = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
        target.view_state_bar_supply=null;
        target.tv_filter_supply=null;
        target.drawer_supply=null;
        target.rv_1=null;
    }
}
