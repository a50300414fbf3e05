/*
 * Binds InventoryGoodsActivity's fields to its layout views and wires two click handlers through
 * ButterKnife's DebouncingOnClickListener. That listener ignores a click that comes too soon after
 * one it has just handled, so a quick double tap runs backClick or saveClick only once.
 */
package com.talletia.business.merchant.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;

public class InventoryGoodsActivity$$ViewBinder<T extends com.talletia.business.merchant.goods.InventoryGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is stored in a field and also gets a listener that calls backClick, which
    // asks before discarding a count that has not been saved.
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img' and method 'backClick'");
    target.title_left_img = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_goods, "field 'img_goods'");
    target.img_goods = finder.castView(view, R.id.img_goods, "field 'img_goods'");
    view = finder.findRequiredView(source, R.id.tv_now_stock, "field 'tv_now_stock'");
    target.tv_now_stock = finder.castView(view, R.id.tv_now_stock, "field 'tv_now_stock'");
    view = finder.findRequiredView(source, R.id.et_now_stock, "field 'et_now_stock'");
    target.et_now_stock = finder.castView(view, R.id.et_now_stock, "field 'et_now_stock'");
    view = finder.findRequiredView(source, R.id.tv_diff_stock, "field 'tv_diff_stock'");
    target.tv_diff_stock = finder.castView(view, R.id.tv_diff_stock, "field 'tv_diff_stock'");
    view = finder.findRequiredView(source, R.id.tv_encodeId, "field 'tv_encodeId'");
    target.tv_encodeId = finder.castView(view, R.id.tv_encodeId, "field 'tv_encodeId'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // The save button is only wired to saveClick and never stored, so unbind has no field to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_svae, "method 'saveClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  /**
   * Clears the eight stored fields. The two click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_left_img = null;
    target.img_goods = null;
    target.tv_now_stock = null;
    target.et_now_stock = null;
    target.tv_diff_stock = null;
    target.tv_encodeId = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
