/*
 * Binds the fragment's single pull-to-refresh list field to R.id.lv_inventory through ButterKnife
 * and clears it again in unbind.
 */
package com.talletia.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

public class InventoryListFragment$$ViewBinder<T extends com.talletia.business.merchant.goods.InventoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_inventory, "field 'lv_inventory'");
    target.lv_inventory = finder.castView(view, R.id.lv_inventory, "field 'lv_inventory'");
  }

  @Override public void unbind(T target) {
    target.lv_inventory = null;
  }
}
