/*
 * Fills the view fields of SupplyItemSearchActivity from its layout and clears them again, in the
 * ButterKnife ViewBinder form. bind looks up each id in source through the Finder's
 * findRequiredView. It then stores either the plain View or the result of castView, which matches
 * the field's declared type. unbind sets the same fields back to null. bind has to run after the
 * layout is in place and before the activity reads any of these fields. The two methods must list
 * the same fields, or a view reference would survive unbinding.
 */
package com.talletia.business.supply;

import android.support.v4.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.widget.TagsLayout;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * T is bounded by SupplyItemSearchActivity, so one binder serves the activity and any subclass,
 * writing the fields they inherit. Field names and ids do not always match: back comes from
 * iv_back, shopcart_layout from as_shop_cart, imageViewGroup from image_layout, cart_price and
 * cart_count from shopcart_allprice and shopcart_allcount, and et_x from et_r. That is why the
 * activity's click switch tests R.id.iv_back and R.id.et_r.
 */
public class SupplyItemSearchActivity$$ViewBinder<T extends SupplyItemSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
    target.tv_search = finder.castView((View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
    // Fields declared as plain View skip castView; only fields with a narrower type go through the
    // cast.
    target.back = (View) finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.shopcart_layout = (View) finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.anilayout = finder.castView((View) finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'"), R.id.anilayout, "field 'anilayout'");
    target.btn1 = (View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn4 = (View) finder.findRequiredView(source, R.id.btn4, "field 'btn4'");
    target.imageViewGroup = finder.castView((View) finder.findRequiredView(source, R.id.image_layout, "field 'imageViewGroup'"), R.id.image_layout, "field 'imageViewGroup'");
    target.old_search_layout = (View) finder.findRequiredView(source, R.id.old_search_layout, "field 'old_search_layout'");
    target.cart_price = finder.castView((View) finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'"), R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_count = finder.castView((View) finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'"), R.id.shopcart_allcount, "field 'cart_count'");
    target.clearBtn = (View) finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.iv_filter_supply = finder.castView((View) finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'"), R.id.iv_filter_supply, "field 'iv_filter_supply'");
    target.drawer_supply = finder.castView((View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'"), R.id.drawer_supply, "field 'drawer_supply'");
    target.tv_reset_sf = finder.castView((View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'"), R.id.tv_reset_sf, "field 'tv_reset_sf'");
    target.tv_ok_sf = finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'"), R.id.tv_ok_sf, "field 'tv_ok_sf'");
    target.et_x = (View) finder.findRequiredView(source, R.id.et_r, "field 'et_x'");
    target.supply_price_txt = finder.castView((View) finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'"), R.id.supply_price_txt, "field 'supply_price_txt'");
    target.supply_price_img = finder.castView((View) finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'"), R.id.supply_price_img, "field 'supply_price_img'");
    target.supply_price_btn = finder.castView((View) finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'"), R.id.supply_price_btn, "field 'supply_price_btn'");
    target.rv_warehouse_layout = finder.castView((View) finder.findRequiredView(source, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'"), R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
    target.ll_sssssssss_supply = finder.castView((View) finder.findRequiredView(source, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'"), R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
    target.ll_warehouse = finder.castView((View) finder.findRequiredView(source, R.id.ll_warehouse, "field 'll_warehouse'"), R.id.ll_warehouse, "field 'll_warehouse'");
    target.iv_voice_inquiry = finder.castView((View) finder.findRequiredView(source, R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'"), R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'");
  }

  /**
   * Nulling each reference lets the activity drop its view tree after unbinding; any read of these
   * fields after that returns null.
   */
  @Override
  public void unbind(T target) {
    target.listview = null;
    target.et_search = null;
    target.tv_search = null;
    target.back = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.btn1 = null;
    target.btn4 = null;
    target.imageViewGroup = null;
    target.old_search_layout = null;
    target.cart_price = null;
    target.cart_count = null;
    target.clearBtn = null;
    target.iv_filter_supply = null;
    target.drawer_supply = null;
    target.tv_reset_sf = null;
    target.tv_ok_sf = null;
    target.et_x = null;
    target.supply_price_txt = null;
    target.supply_price_img = null;
    target.supply_price_btn = null;
    target.rv_warehouse_layout = null;
    target.ll_sssssssss_supply = null;
    target.ll_warehouse = null;
    target.iv_voice_inquiry = null;
  }
}
