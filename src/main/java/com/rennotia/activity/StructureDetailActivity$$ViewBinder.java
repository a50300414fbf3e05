/*
 * Binds StructureDetailActivity's five views for ButterKnife: the diagram image, the OE list
 * RecyclerView, the YScrollView and the two top-bar LinearLayouts. bind finds each required view
 * by its id and casts it into its field.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class StructureDetailActivity$$ViewBinder<T extends StructureDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_asd, "field 'iv_img_asd'");
    target.iv_img_asd = finder.castView(view, R.id.iv_img_asd, "field 'iv_img_asd'");
    view = finder.findRequiredView(source, R.id.rcv_oe_list_sd, "field 'rcv_oe_list_sd'");
    target.rcv_oe_list_sd = finder.castView(view, R.id.rcv_oe_list_sd, "field 'rcv_oe_list_sd'");
    view = finder.findRequiredView(source, R.id.ysc_scroll_asd, "field 'ysc_scroll_asd'");
    target.ysc_scroll_asd = finder.castView(view, R.id.ysc_scroll_asd, "field 'ysc_scroll_asd'");
    view = finder.findRequiredView(source, R.id.rl_top_bar_asd, "field 'rl_top_bar_asd'");
    target.rl_top_bar_asd = finder.castView(view, R.id.rl_top_bar_asd, "field 'rl_top_bar_asd'");
    view = finder.findRequiredView(source, R.id.rl_top_bar_1_asd, "field 'rl_top_bar_1_asd'");
    target.rl_top_bar_1_asd = finder.castView(view, R.id.rl_top_bar_1_asd, "field 'rl_top_bar_1_asd'");
  }

  /**
   * Clears every field that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_img_asd = null;
    target.rcv_oe_list_sd = null;
    target.ysc_scroll_asd = null;
    target.rl_top_bar_asd = null;
    target.rl_top_bar_1_asd = null;
  }
}
