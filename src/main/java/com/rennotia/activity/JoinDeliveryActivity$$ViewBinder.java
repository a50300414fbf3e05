/*
 * Binds JoinDeliveryActivity's city selector text, contact name and phone inputs, and submit
 * button to its fields through the ButterKnife finder, and unbind nulls the same four fields. The
 * name and phone inputs are cast to TextView here, so these casts must match the field types
 * declared in the activity. A missing id makes findRequiredView fail with the quoted field text.
 */
package com.rennotia.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class JoinDeliveryActivity$$ViewBinder<T extends com.rennotia.activity.JoinDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.open_onLine_shop_select_city_tv = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'"), R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'");
    target.open_onLine_shop_name_et = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'"), R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'");
    target.open_onLine_shop_phone_et = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'"), R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'");
    target.open_onLine_shop_sure_bu = finder.castView((android.widget.Button) finder.findRequiredView(source, R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'"), R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'");
  }

  @Override public void unbind(T target) {
    target.open_onLine_shop_select_city_tv = null;
    target.open_onLine_shop_name_et = null;
    target.open_onLine_shop_phone_et = null;
    target.open_onLine_shop_sure_bu = null;
  }
}
