/*
 * Connects the open-online-takeout form's five widgets to OpenOnLineOutSaleActivity. bind finds
 * each widget by its layout id in the given source and stores it in the target's matching
 * package-private field, and unbind clears the same five fields. The activity reads these fields
 * directly, so they hold views only between bind and unbind.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class OpenOnLineOutSaleActivity$$ViewBinder<T extends com.talletia.jfshangjia_business.register_and_openshop.OpenOnLineOutSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget takes two steps: findRequiredView looks it up by id and fails with the quoted
   * field description if it is absent, then castView converts it to the field's type, which is
   * EditText, TextView or Button.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'");
    target.open_onLine_shop_name_et = (EditText) finder.castView(view, R.id.open_onLine_shop_name_et, "field 'open_onLine_shop_name_et'");
    view = (View) finder.findRequiredView(source, R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'");
    target.open_onLine_shop_phone_et = (EditText) finder.castView(view, R.id.open_onLine_shop_phone_et, "field 'open_onLine_shop_phone_et'");
    view = (View) finder.findRequiredView(source, R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'");
    target.open_onLine_shop_select_city_tv = (TextView) finder.castView(view, R.id.open_onLine_shop_select_city_tv, "field 'open_onLine_shop_select_city_tv'");
    view = (View) finder.findRequiredView(source, R.id.open_onLine_shop_address_tv, "field 'open_onLine_shop_address_tv'");
    target.open_onLine_shop_address_tv = (TextView) finder.castView(view, R.id.open_onLine_shop_address_tv, "field 'open_onLine_shop_address_tv'");
    view = (View) finder.findRequiredView(source, R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'");
    target.open_onLine_shop_sure_bu = (Button) finder.castView(view, R.id.open_onLine_shop_sure_bu, "field 'open_onLine_shop_sure_bu'");
  }

  /**
   * Nulls exactly the fields that bind assigned, which drops the activity's references to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.open_onLine_shop_name_et = null;
    target.open_onLine_shop_phone_et = null;
    target.open_onLine_shop_select_city_tv = null;
    target.open_onLine_shop_address_tv = null;
    target.open_onLine_shop_sure_bu = null;
  }
}
