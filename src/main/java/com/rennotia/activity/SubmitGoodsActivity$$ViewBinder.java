/*
 * Connects the eleven view fields of SubmitGoodsActivity to the views of its inflated layout, and
 * releases them again. bind looks up each view by its resource id through the finder, casts it to
 * the field's declared type and stores it in the target. unbind sets the same fields back to null.
 * bind must run before the activity touches any of these fields, because they stay null until
 * then.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The binder is typed to the activity, so the assignments below can write its package-private
 * fields directly from the same package.
 */
public class SubmitGoodsActivity$$ViewBinder<T extends com.rennotia.activity.SubmitGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is not in the
    // layout. A missing view is therefore reported at bind time, not as a later
    // NullPointerException. castView then converts the View to the field's type, which is EditText
    // here.
    view = finder.findRequiredView(source, R.id.et_goods_name_submit, "field 'et_goods_name_submit'");
    target.et_goods_name_submit = finder.castView(view, R.id.et_goods_name_submit, "field 'et_goods_name_submit'");
    view = finder.findRequiredView(source, R.id.et_goods_oe_submit, "field 'et_goods_oe_submit'");
    target.et_goods_oe_submit = finder.castView(view, R.id.et_goods_oe_submit, "field 'et_goods_oe_submit'");
    view = finder.findRequiredView(source, R.id.et_goods_brand_submit, "field 'et_goods_brand_submit'");
    target.et_goods_brand_submit = finder.castView(view, R.id.et_goods_brand_submit, "field 'et_goods_brand_submit'");
    view = finder.findRequiredView(source, R.id.et_old_price_submit, "field 'et_old_price_submit'");
    target.et_old_price_submit = finder.castView(view, R.id.et_old_price_submit, "field 'et_old_price_submit'");
    view = finder.findRequiredView(source, R.id.et_price_submit, "field 'et_price_submit'");
    target.et_price_submit = finder.castView(view, R.id.et_price_submit, "field 'et_price_submit'");
    view = finder.findRequiredView(source, R.id.et_goods_num_submit, "field 'et_goods_num_submit'");
    target.et_goods_num_submit = finder.castView(view, R.id.et_goods_num_submit, "field 'et_goods_num_submit'");
    view = finder.findRequiredView(source, R.id.et_goods_description_submit, "field 'et_goods_description_submit'");
    target.et_goods_description_submit = finder.castView(view, R.id.et_goods_description_submit, "field 'et_goods_description_submit'");
    view = finder.findRequiredView(source, R.id.et_goods_number_submit, "field 'et_goods_number_submit'");
    target.et_goods_number_submit = finder.castView(view, R.id.et_goods_number_submit, "field 'et_goods_number_submit'");
    view = finder.findRequiredView(source, R.id.tv_goods_type_submit, "field 'tv_goods_type_submit'");
    target.tv_goods_type_submit = finder.castView(view, R.id.tv_goods_type_submit, "field 'tv_goods_type_submit'");
    view = finder.findRequiredView(source, R.id.tv_ok_submit, "field 'tv_ok_submit'");
    target.tv_ok_submit = finder.castView(view, R.id.tv_ok_submit, "field 'tv_ok_submit'");
    // The RecyclerView is bound like the others; setPhotoAdapter in the activity later attaches
    // its layout manager and adapter to it.
    view = finder.findRequiredView(source, R.id.rcv_photo_submit, "field 'rcv_photo_submit'");
    target.rcv_photo_submit = finder.castView(view, R.id.rcv_photo_submit, "field 'rcv_photo_submit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field drops the activity's references to its views; any use of them
    // after this needs a fresh bind.
    target.et_goods_name_submit = null;
    target.et_goods_oe_submit = null;
    target.et_goods_brand_submit = null;
    target.et_old_price_submit = null;
    target.et_price_submit = null;
    target.et_goods_num_submit = null;
    target.et_goods_description_submit = null;
    target.et_goods_number_submit = null;
    target.tv_goods_type_submit = null;
    target.tv_ok_submit = null;
    target.rcv_photo_submit = null;
  }
}
