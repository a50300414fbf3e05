/*
 * Binds the grid RecyclerView of GroupEpcActivity through ButterKnife: bind looks up the required
 * view, casts it and stores it in the target's field, and unbind clears that field again.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class GroupEpcActivity$$ViewBinder<T extends GroupEpcActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder source, T target, Object obj) {
        View view;
        view = (View) source.findRequiredView(obj, R.id.rcv_list_group_epc, "field 'rcv_list_group_epc'");
        target.rcv_list_group_epc = (RecyclerView) source.castView(view, R.id.rcv_list_group_epc, "field 'rcv_list_group_epc'");
    }

    @Override
    public void unbind(T target) {
        target.rcv_list_group_epc = null;
    }
}
