/*
 * Copies the views that EpcActivity declares with @Bind into its fields, and clears them again.
 * bind() finds each view in the source by its resource id, casts it to the field's declared type,
 * and stores it in the target. unbind() sets each of those nine fields back to null so the
 * activity no longer holds its views. The quoted field name in every lookup goes into the error
 * message if that id is missing from the layout, so the two calls must stay in step with the @Bind
 * fields and the layout.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class EpcActivity$$ViewBinder<T extends EpcActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is a required view, so a layout without one of them makes binding fail instead of
   * leaving the field null; castView takes its target type from the field being assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img_epc, "field 'iv_img_epc'");
    target.iv_img_epc = finder.castView(view, R.id.iv_img_epc, "field 'iv_img_epc'");
    view = finder.findRequiredView(source, R.id.tv_main_group_epc, "field 'tv_main_group_epc'");
    target.tv_main_group_epc = finder.castView(view, R.id.tv_main_group_epc, "field 'tv_main_group_epc'");
    view = finder.findRequiredView(source, R.id.tv_points_group_epc, "field 'tv_points_group_epc'");
    target.tv_points_group_epc = finder.castView(view, R.id.tv_points_group_epc, "field 'tv_points_group_epc'");
    view = finder.findRequiredView(source, R.id.tv_num_car_epc, "field 'tv_num_car_epc'");
    target.tv_num_car_epc = finder.castView(view, R.id.tv_num_car_epc, "field 'tv_num_car_epc'");
    view = finder.findRequiredView(source, R.id.tv_title_epc, "field 'tv_title_epc'");
    target.tv_title_epc = finder.castView(view, R.id.tv_title_epc, "field 'tv_title_epc'");
    view = finder.findRequiredView(source, R.id.ll_oe_list_epc, "field 'll_oe_list_epc'");
    target.ll_oe_list_epc = finder.castView(view, R.id.ll_oe_list_epc, "field 'll_oe_list_epc'");
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img'");
    target.title_left_img = finder.castView(view, R.id.title_left_img, "field 'title_left_img'");
    view = finder.findRequiredView(source, R.id.rl_shopping_car_epc, "field 'rl_shopping_car_epc'");
    target.rl_shopping_car_epc = finder.castView(view, R.id.rl_shopping_car_epc, "field 'rl_shopping_car_epc'");
    view = finder.findRequiredView(source, R.id.rcv_list_data_epc, "field 'rcv_list_data_epc'");
    target.rcv_list_data_epc = finder.castView(view, R.id.rcv_list_data_epc, "field 'rcv_list_data_epc'");
  }

  /**
   * Clears the same nine fields that bind() sets, so a field added to one method must be added to
   * the other.
   */
  @Override
  public void unbind(T target) {
    target.iv_img_epc = null;
    target.tv_main_group_epc = null;
    target.tv_points_group_epc = null;
    target.tv_num_car_epc = null;
    target.tv_title_epc = null;
    target.ll_oe_list_epc = null;
    target.title_left_img = null;
    target.rl_shopping_car_epc = null;
    target.rcv_list_data_epc = null;
  }
}
