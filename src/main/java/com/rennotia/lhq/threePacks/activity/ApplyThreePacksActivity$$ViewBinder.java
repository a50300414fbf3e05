/*
 * Binds the activity's twelve annotated view fields to views in the inflated layout and clears
 * them again. bind looks up each required view in source by resource id and casts it into the
 * matching field of target. unbind sets the same twelve fields back to null, so a field added to
 * or removed from one method needs the same change in the other.
 */
package com.rennotia.lhq.threePacks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ApplyThreePacksActivity$$ViewBinder<T extends ApplyThreePacksActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string passed with each lookup names the target field; ButterKnife puts it in the
   * error it raises when a required view is missing from source or cannot be cast to the field's
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The id item_pic fills the field iv_pic, the only pair here whose id and field names differ,
    // so a rename must change both together.
    view = finder.findRequiredView(source, R.id.item_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.item_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.txt_itemName, "field 'txt_itemName'");
    target.txt_itemName = finder.castView(view, R.id.txt_itemName, "field 'txt_itemName'");
    view = finder.findRequiredView(source, R.id.code_str, "field 'code_str'");
    target.code_str = finder.castView(view, R.id.code_str, "field 'code_str'");
    view = finder.findRequiredView(source, R.id.edit_num, "field 'edit_num'");
    target.edit_num = finder.castView(view, R.id.edit_num, "field 'edit_num'");
    view = finder.findRequiredView(source, R.id.gride_view, "field 'gride_view'");
    target.gride_view = finder.castView(view, R.id.gride_view, "field 'gride_view'");
    view = finder.findRequiredView(source, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    target.ll_malfunction_description = finder.castView(view, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    view = finder.findRequiredView(source, R.id.ll_image_layout_three, "field 'll_image_layout_three'");
    target.ll_image_layout_three = finder.castView(view, R.id.ll_image_layout_three, "field 'll_image_layout_three'");
    view = finder.findRequiredView(source, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    target.tv_malfunction_description = finder.castView(view, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    view = finder.findRequiredView(source, R.id.iv_tread_three, "field 'iv_tread_three'");
    target.iv_tread_three = finder.castView(view, R.id.iv_tread_three, "field 'iv_tread_three'");
    view = finder.findRequiredView(source, R.id.iv_damaged_three, "field 'iv_damaged_three'");
    target.iv_damaged_three = finder.castView(view, R.id.iv_damaged_three, "field 'iv_damaged_three'");
    view = finder.findRequiredView(source, R.id.iv_panorama_three, "field 'iv_panorama_three'");
    target.iv_panorama_three = finder.castView(view, R.id.iv_panorama_three, "field 'iv_panorama_three'");
    view = finder.findRequiredView(source, R.id.edit_dot_three, "field 'edit_dot_three'");
    target.edit_dot_three = finder.castView(view, R.id.edit_dot_three, "field 'edit_dot_three'");
  }

  /**
   * Every field bound above is nulled so the target no longer holds views after unbinding; the
   * order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.txt_itemName = null;
    target.code_str = null;
    target.edit_num = null;
    target.gride_view = null;
    target.ll_malfunction_description = null;
    target.ll_image_layout_three = null;
    target.tv_malfunction_description = null;
    target.iv_tread_three = null;
    target.iv_damaged_three = null;
    target.iv_panorama_three = null;
    target.edit_dot_three = null;
  }
}
