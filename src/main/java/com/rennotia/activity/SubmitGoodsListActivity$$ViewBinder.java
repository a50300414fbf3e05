/*
 * Butter Knife binder for the goods-list screen. It finds each widget by resource id and stores it
 * in the activity's package-private fields, then clears those same fields on unbind. bind needs an
 * inflated layout. findRequiredView fails at once when an id is missing, and castView fails when
 * the view is not of the field's type, so layout and field types must stay in step.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.ScrollerListView;

/**
 * The type parameter lets subclasses of the activity reuse this binder; every assignment goes
 * through target, never through a stored reference.
 */
public class SubmitGoodsListActivity$$ViewBinder<T extends SubmitGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each widget takes two calls: look up the required view, then cast it to the field's
        // declared type. The quoted string only labels the field in the error message if either
        // call fails.
        view = finder.findRequiredView(source, R.id.rl_tab1_goods_list, "field 'rl_tab1_goods_list'");
        target.rl_tab1_goods_list = finder.castView(view, R.id.rl_tab1_goods_list, "field 'rl_tab1_goods_list'");
        view = finder.findRequiredView(source, R.id.rl_tab2_goods_list, "field 'rl_tab2_goods_list'");
        target.rl_tab2_goods_list = finder.castView(view, R.id.rl_tab2_goods_list, "field 'rl_tab2_goods_list'");
        view = finder.findRequiredView(source, R.id.rl_tab3_goods_list, "field 'rl_tab3_goods_list'");
        target.rl_tab3_goods_list = finder.castView(view, R.id.rl_tab3_goods_list, "field 'rl_tab3_goods_list'");
        view = finder.findRequiredView(source, R.id.rl_tab4_goods_list, "field 'rl_tab4_goods_list'");
        target.rl_tab4_goods_list = finder.castView(view, R.id.rl_tab4_goods_list, "field 'rl_tab4_goods_list'");
        view = finder.findRequiredView(source, R.id.tv_tab1_goods_list, "field 'tv_tab1_goods_list'");
        target.tv_tab1_goods_list = finder.castView(view, R.id.tv_tab1_goods_list, "field 'tv_tab1_goods_list'");
        view = finder.findRequiredView(source, R.id.tv_tab2_goods_list, "field 'tv_tab2_goods_list'");
        target.tv_tab2_goods_list = finder.castView(view, R.id.tv_tab2_goods_list, "field 'tv_tab2_goods_list'");
        view = finder.findRequiredView(source, R.id.tv_tab3_goods_list, "field 'tv_tab3_goods_list'");
        target.tv_tab3_goods_list = finder.castView(view, R.id.tv_tab3_goods_list, "field 'tv_tab3_goods_list'");
        view = finder.findRequiredView(source, R.id.tv_tab4_goods_list, "field 'tv_tab4_goods_list'");
        target.tv_tab4_goods_list = finder.castView(view, R.id.tv_tab4_goods_list, "field 'tv_tab4_goods_list'");
        // The four underline fields are declared as plain View, so the found view is stored
        // without a cast.
        view = finder.findRequiredView(source, R.id.view_tab1_goods_list, "field 'view_tab1_goods_list'");
        target.view_tab1_goods_list = view;
        view = finder.findRequiredView(source, R.id.view_tab2_goods_list, "field 'view_tab2_goods_list'");
        target.view_tab2_goods_list = view;
        view = finder.findRequiredView(source, R.id.view_tab3_goods_list, "field 'view_tab3_goods_list'");
        target.view_tab3_goods_list = view;
        view = finder.findRequiredView(source, R.id.view_tab4_goods_list, "field 'view_tab4_goods_list'");
        target.view_tab4_goods_list = view;
        view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
        target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
        view = finder.findRequiredView(source, R.id.slv_list_goods_list, "field 'slv_list_goods_list'");
        target.slv_list_goods_list = finder.castView(view, R.id.slv_list_goods_list, "field 'slv_list_goods_list'");
        view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
        target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
        // The field name differs from the id here: the empty-state container uses id view_empty_ll
        // but is stored in ll_system_message_not, and the label names the field.
        view = finder.findRequiredView(source,R.id.view_empty_ll, "field 'll_system_message_not'");
        target.ll_system_message_not = finder.castView(view,R.id.view_empty_ll,"field 'll_system_message_not'");
    }

    @Override
    public void unbind(T target) {
        // Every one of the sixteen fields set in bind is set to null here, so the activity stops
        // holding the view tree after unbinding.
        target.rl_tab1_goods_list = null;
        target.rl_tab2_goods_list = null;
        target.rl_tab3_goods_list = null;
        target.rl_tab4_goods_list = null;
        target.tv_tab1_goods_list = null;
        target.tv_tab2_goods_list = null;
        target.tv_tab3_goods_list = null;
        target.tv_tab4_goods_list = null;
        target.view_tab1_goods_list = null;
        target.view_tab2_goods_list = null;
        target.view_tab3_goods_list = null;
        target.view_tab4_goods_list = null;
        target.line_head = null;
        target.slv_list_goods_list = null;
        target.line_footer = null;
        target.ll_system_message_not = null;
    }
}
