/*
 * Binds the search screen's views to fields of SearchGoodsActivity and wires its two click
 * actions. ButterKnife's Finder looks up each required view by resource id inside source and casts
 * it to the field's type. bind must run before the activity touches these fields, and unbind
 * clears them afterwards. Both clicks go through ButterKnife's DebouncingOnClickListener.
 */
package com.talletia.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bh.biz.R;

public class SearchGoodsActivity$$ViewBinder<T extends com.talletia.business.merchant.goods.SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_goods_et, "field 'search_goods_et'");
    target.search_goods_et = finder.castView(view, R.id.search_goods_et, "field 'search_goods_et'");
    // The delete icon is both kept as a field and given the click handler, so its lookup message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.search_goods_delete, "field 'search_goods_delete' and method 'searchGoodsDeleteClick'");
    target.search_goods_delete = finder.castView(view, R.id.search_goods_delete, "field 'search_goods_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGoodsDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    // The cancle view is looked up only to attach backClick; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancle, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the four fields; the click listeners stay attached to their views.
    target.search_goods_et = null;
    target.search_goods_delete = null;
    target.lv_main = null;
    target.instructions = null;
  }
}
