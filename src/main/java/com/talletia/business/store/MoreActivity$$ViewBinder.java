/*
 * Binds the six EntryView rows of MoreActivity by resource id and releases them on unbind. Each
 * field is looked up as a required view under source and cast to EntryView; the "field '...'" text
 * names the field in the error raised when the lookup or cast fails. MoreActivity.onClick
 * dispatches on these same ids.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.EntryView;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.shop_set_time = (EntryView) finder.castView((View) finder.findRequiredView(source, R.id.shop_set_time,
        "field 'shop_set_time'"), R.id.shop_set_time, "field 'shop_set_time'");
    target.shop_set_price = (EntryView) finder.castView((View) finder.findRequiredView(source, R.id.shop_set_price,
        "field 'shop_set_price'"), R.id.shop_set_price, "field 'shop_set_price'");
    target.shop_set_distance = (EntryView) finder.castView((View) finder.findRequiredView(source,
        R.id.shop_set_distance, "field 'shop_set_distance'"), R.id.shop_set_distance,
        "field 'shop_set_distance'");
    target.shop_set_phone = (EntryView) finder.castView((View) finder.findRequiredView(source, R.id.shop_set_phone,
        "field 'shop_set_phone'"), R.id.shop_set_phone, "field 'shop_set_phone'");
    target.shop_set_address = (EntryView) finder.castView((View) finder.findRequiredView(source,
        R.id.shop_set_address, "field 'shop_set_address'"), R.id.shop_set_address, "field 'shop_set_address'");
    target.shop_set_downorder = (EntryView) finder.castView((View) finder.findRequiredView(source,
        R.id.shop_set_downorder, "field 'shop_set_downorder'"), R.id.shop_set_downorder,
        "field 'shop_set_downorder'");
  }

  @Override
  public void unbind(T target) {
    // These assignments mirror bind field for field, so the activity keeps no view references
    // after unbinding.
    target.shop_set_time = null;
    target.shop_set_price = null;
    target.shop_set_distance = null;
    target.shop_set_phone = null;
    target.shop_set_address = null;
    target.shop_set_downorder = null;
  }
}
