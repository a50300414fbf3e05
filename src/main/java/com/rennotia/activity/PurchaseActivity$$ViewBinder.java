/*
 * Binds each of the fifteen view fields of a PurchaseActivity to the widget with the matching
 * resource id, and later clears them. bind looks each id up in source through the ButterKnife
 * Finder, which fails with an error naming the field when a required view is missing, and then
 * casts the view to the field's declared type. unbind sets the same fields back to null so the
 * activity stops holding its views. The activity reads these fields without null checks, so they
 * must be bound before its setup code runs.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The generic bound lets the binder fill any PurchaseActivity subclass; because it writes the
 * fields directly, they must stay non-private in the activity and this class must stay in the same
 * package.
 */
public class PurchaseActivity$$ViewBinder<T extends com.rennotia.activity.PurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup; each pair of calls finds the view and then
   * casts it, and the quoted description goes into the error the Finder raises if the view is
   * absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_accessories_purchase, "field 'tv_add_accessories_purchase'");
    target.tv_add_accessories_purchase = finder.castView(view, R.id.tv_add_accessories_purchase, "field 'tv_add_accessories_purchase'");
    view = finder.findRequiredView(source, R.id.tv_post_purchase, "field 'tv_post_purchase'");
    target.tv_post_purchase = finder.castView(view, R.id.tv_post_purchase, "field 'tv_post_purchase'");
    view = finder.findRequiredView(source, R.id.tv_area_purchase, "field 'tv_area_purchase'");
    target.tv_area_purchase = finder.castView(view, R.id.tv_area_purchase, "field 'tv_area_purchase'");
    view = finder.findRequiredView(source, R.id.tv_car_info_purchase, "field 'tv_car_info_purchase'");
    target.tv_car_info_purchase = finder.castView(view, R.id.tv_car_info_purchase, "field 'tv_car_info_purchase'");
    view = finder.findRequiredView(source, R.id.tv_vin_purchase, "field 'tv_vin_purchase'");
    target.tv_vin_purchase = finder.castView(view, R.id.tv_vin_purchase, "field 'tv_vin_purchase'");
    view = finder.findRequiredView(source, R.id.ll_added_accessories_purchase, "field 'll_added_accessories_purchase'");
    target.ll_added_accessories_purchase = finder.castView(view, R.id.ll_added_accessories_purchase, "field 'll_added_accessories_purchase'");
    view = finder.findRequiredView(source, R.id.ll_area_purchase, "field 'll_area_purchase'");
    target.ll_area_purchase = finder.castView(view, R.id.ll_area_purchase, "field 'll_area_purchase'");
    view = finder.findRequiredView(source, R.id.ll_allow_phone_purchase, "field 'll_allow_phone_purchase'");
    target.ll_allow_phone_purchase = finder.castView(view, R.id.ll_allow_phone_purchase, "field 'll_allow_phone_purchase'");
    // The activity also uses this view as the anchor for the share popup and as the window-token
    // source when it hides the soft keyboard.
    view = finder.findRequiredView(source, R.id.activity_purchase, "field 'activity_purchase'");
    target.activity_purchase = finder.castView(view, R.id.activity_purchase, "field 'activity_purchase'");
    view = finder.findRequiredView(source, R.id.ll_vin_layout_purchase, "field 'll_vin_layout_purchase'");
    target.ll_vin_layout_purchase = finder.castView(view, R.id.ll_vin_layout_purchase, "field 'll_vin_layout_purchase'");
    view = finder.findRequiredView(source, R.id.iv_allow_phone_purchase, "field 'iv_allow_phone_purchase'");
    target.iv_allow_phone_purchase = finder.castView(view, R.id.iv_allow_phone_purchase, "field 'iv_allow_phone_purchase'");
    view = finder.findRequiredView(source, R.id.iv_img_logo_purchase, "field 'iv_img_logo_purchase'");
    target.iv_img_logo_purchase = finder.castView(view, R.id.iv_img_logo_purchase, "field 'iv_img_logo_purchase'");
    view = finder.findRequiredView(source, R.id.rcv_img_purchase, "field 'rcv_img_purchase'");
    target.rcv_img_purchase = finder.castView(view, R.id.rcv_img_purchase, "field 'rcv_img_purchase'");
    view = finder.findRequiredView(source, R.id.rcv_added_accessories_purchase, "field 'rcv_added_accessories_purchase'");
    target.rcv_added_accessories_purchase = finder.castView(view, R.id.rcv_added_accessories_purchase, "field 'rcv_added_accessories_purchase'");
    view = finder.findRequiredView(source, R.id.et_remark_purchase, "field 'et_remark_purchase'");
    target.et_remark_purchase = finder.castView(view, R.id.et_remark_purchase, "field 'et_remark_purchase'");
  }

  /**
   * Nulls every field assigned in bind; a view added to bind needs a matching line here, or the
   * activity keeps a reference to it after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_add_accessories_purchase = null;
    target.tv_post_purchase = null;
    target.tv_area_purchase = null;
    target.tv_car_info_purchase = null;
    target.tv_vin_purchase = null;
    target.ll_added_accessories_purchase = null;
    target.ll_area_purchase = null;
    target.ll_allow_phone_purchase = null;
    target.activity_purchase = null;
    target.ll_vin_layout_purchase = null;
    target.iv_allow_phone_purchase = null;
    target.iv_img_logo_purchase = null;
    target.rcv_img_purchase = null;
    target.rcv_added_accessories_purchase = null;
    target.et_remark_purchase = null;
  }
}
