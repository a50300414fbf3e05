/*
 * ButterKnife binding for the part detail screen. bind looks up each view by ID in the given
 * source and assigns it to the matching package-private field of the activity. unbind sets every
 * one of those fields back to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EpcDetailActivity$$ViewBinder<T extends com.rennotia.activity.EpcDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these IDs makes the bind fail, and the
   * error carries the quoted field name. castView converts the found view to the field's declared
   * type, such as ImageView or LinearLayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_epc_detail, "field 'iv_img_epc_detail'");
    target.iv_img_epc_detail = finder.castView(view, R.id.iv_img_epc_detail, "field 'iv_img_epc_detail'");
    view = finder.findRequiredView(source, R.id.tv_send_friend_epc_detail, "field 'tv_send_friend_epc_detail'");
    target.tv_send_friend_epc_detail = finder.castView(view, R.id.tv_send_friend_epc_detail, "field 'tv_send_friend_epc_detail'");
    view = finder.findRequiredView(source, R.id.tv_buy_accessories_epc_detail, "field 'tv_buy_accessories_epc_detail'");
    target.tv_buy_accessories_epc_detail = finder.castView(view, R.id.tv_buy_accessories_epc_detail, "field 'tv_buy_accessories_epc_detail'");
    view = finder.findRequiredView(source, R.id.tv_main_group_epc, "field 'tv_main_group_epc'");
    target.tv_main_group_epc = finder.castView(view, R.id.tv_main_group_epc, "field 'tv_main_group_epc'");
    view = finder.findRequiredView(source, R.id.tv_points_group_epc, "field 'tv_points_group_epc'");
    target.tv_points_group_epc = finder.castView(view, R.id.tv_points_group_epc, "field 'tv_points_group_epc'");
    view = finder.findRequiredView(source, R.id.tv_index_epc_detail, "field 'tv_index_epc_detail'");
    target.tv_index_epc_detail = finder.castView(view, R.id.tv_index_epc_detail, "field 'tv_index_epc_detail'");
    view = finder.findRequiredView(source, R.id.tv_remark_epc_detail, "field 'tv_remark_epc_detail'");
    target.tv_remark_epc_detail = finder.castView(view, R.id.tv_remark_epc_detail, "field 'tv_remark_epc_detail'");
    view = finder.findRequiredView(source, R.id.activity_epc_detail, "field 'activity_epc_detail'");
    target.activity_epc_detail = finder.castView(view, R.id.activity_epc_detail, "field 'activity_epc_detail'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so the activity must not
   * touch them after this call.
   */
  @Override public void unbind(T target) {
    target.iv_img_epc_detail = null;
    target.tv_send_friend_epc_detail = null;
    target.tv_buy_accessories_epc_detail = null;
    target.tv_main_group_epc = null;
    target.tv_points_group_epc = null;
    target.tv_index_epc_detail = null;
    target.tv_remark_epc_detail = null;
    target.activity_epc_detail = null;
  }
}
