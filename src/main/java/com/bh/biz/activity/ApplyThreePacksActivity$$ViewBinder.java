/*
 * Connects each widget field of the three-packs repair screen to its view in the inflated layout,
 * and later clears those fields. The bind method looks up each view by resource ID, casts it to
 * the field's type and stores it on the target activity. The unbind method sets the same nine
 * fields back to null, so they must be bound before use and are not valid after unbinding.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;

public class ApplyThreePacksActivity$$ViewBinder<T extends ApplyThreePacksActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the ID is absent from the layout, and the quoted field name
    // goes into the error message, so a renamed layout ID fails here at bind time.
    view = finder.findRequiredView(source, R.id.txt_itemName, "field 'txt_itemName'");
    target.txt_itemName = finder.castView(view, R.id.txt_itemName, "field 'txt_itemName'");
    view = finder.findRequiredView(source, R.id.code_str, "field 'code_str'");
    target.code_str = finder.castView(view, R.id.code_str, "field 'code_str'");
    view = finder.findRequiredView(source, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    target.tv_malfunction_description = finder.castView(view, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    view = finder.findRequiredView(source, R.id.item_pic, "field 'item_pic'");
    target.item_pic = finder.castView(view, R.id.item_pic, "field 'item_pic'");
    view = finder.findRequiredView(source, R.id.edit_num, "field 'edit_num'");
    target.edit_num = finder.castView(view, R.id.edit_num, "field 'edit_num'");
    view = finder.findRequiredView(source, R.id.edit_dot_three, "field 'edit_dot_three'");
    target.edit_dot_three = finder.castView(view, R.id.edit_dot_three, "field 'edit_dot_three'");
    view = finder.findRequiredView(source, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    target.ll_malfunction_description = finder.castView(view, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    // The resource ID and the field name differ here: the root layout's ID fills pop_parent, which
    // is later used as the anchor for the description popup.
    view = finder.findRequiredView(source, R.id.ll_root_parent_apply, "field 'pop_parent'");
    target.pop_parent = finder.castView(view, R.id.ll_root_parent_apply, "field 'pop_parent'");
    view = finder.findRequiredView(source, R.id.rcv_pic_apply, "field 'rcv_pic_apply'");
    target.rcv_pic_apply = finder.castView(view, R.id.rcv_pic_apply, "field 'rcv_pic_apply'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, so the activity drops its view references once
    // unbinding happens.
    target.txt_itemName = null;
    target.code_str = null;
    target.tv_malfunction_description = null;
    target.item_pic = null;
    target.edit_num = null;
    target.edit_dot_three = null;
    target.ll_malfunction_description = null;
    target.pop_parent = null;
    target.rcv_pic_apply = null;
  }
}
