/*
 * Binds the views of the goods detail screen into the fields of a SupplyItemDetaiActivity and
 * later releases them. bind looks up each view by resource id in the given source and assigns it
 * to the matching field. unbind clears the same fields, so the two methods must be changed
 * together whenever a field is added or removed. bind has to run before the activity touches any
 * of these fields.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Generic over T so that any subclass of the activity is bound with the same field assignments.
 */
public class SupplyItemDetaiActivity$$ViewBinder<T extends SupplyItemDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * With ButterKnife, findRequiredView throws an exception whose message names the field when the
   * id is absent from the source, so binding stops at the first missing view.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_imgs, "field 'item_imgs'");
    // castView converts the found view to the field's declared type; a view of another type makes
    // binding fail with the same field description.
    target.item_imgs = finder.castView(view, R.id.item_imgs, "field 'item_imgs'");
    view = finder.findRequiredView(source, R.id.tv_itemName, "field 'item_name'");
    target.item_name = finder.castView(view, R.id.tv_itemName, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.tv_item_price, "field 'item_price'");
    target.item_price = finder.castView(view, R.id.tv_item_price, "field 'item_price'");
    view = finder.findRequiredView(source, R.id.tv_item_src_price, "field 'item_src_price'");
    target.item_src_price = finder.castView(view, R.id.tv_item_src_price, "field 'item_src_price'");
    view = finder.findRequiredView(source, R.id.tv_item_proposal_price, "field 'tv_item_proposal_price'");
    target.tv_item_proposal_price = finder.castView(view, R.id.tv_item_proposal_price, "field 'tv_item_proposal_price'");
    view = finder.findRequiredView(source, R.id.tv_sale_count, "field 'item_sale'");
    target.item_sale = finder.castView(view, R.id.tv_sale_count, "field 'item_sale'");
    view = finder.findRequiredView(source, R.id.tv_item_sale_info, "field 'item_sale_info'");
    target.item_sale_info = finder.castView(view, R.id.tv_item_sale_info, "field 'item_sale_info'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    // ll_add, ll_sub, shopcart_myorders and shopcart_okBtn are declared as plain View, so they are
    // assigned without a cast.
    target.ll_add = view;
    // The field tv_num is bound to the id tv_name; the activity's onClick switches on that same id
    // to open the count input dialog for this view.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_name, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.ll_sub = view;
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'shopCartCountTxt'");
    target.shopCartCountTxt = finder.castView(view, R.id.shopcart_allcount, "field 'shopCartCountTxt'");
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'shopCartPriceTxt'");
    target.shopCartPriceTxt = finder.castView(view, R.id.shopcart_allprice, "field 'shopCartPriceTxt'");
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.shopcart_myorders, "field 'shopcart_myorders'");
    target.shopcart_myorders = view;
    view = finder.findRequiredView(source, R.id.shopcart_okBtn, "field 'shopcart_okBtn'");
    target.shopcart_okBtn = view;
    view = finder.findRequiredView(source, R.id.shopcart_okBtn_txt, "field 'shopcart_okBtn_txt'");
    target.shopcart_okBtn_txt = finder.castView(view, R.id.shopcart_okBtn_txt, "field 'shopcart_okBtn_txt'");
    view = finder.findRequiredView(source, R.id.one_img, "field 'one_img'");
    target.one_img = finder.castView(view, R.id.one_img, "field 'one_img'");
    view = finder.findRequiredView(source, R.id.detail_imgs, "field 'detail_imgs'");
    target.detail_imgs = finder.castView(view, R.id.detail_imgs, "field 'detail_imgs'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.item_imgs = null;
    target.item_name = null;
    target.item_price = null;
    target.item_src_price = null;
    target.tv_item_proposal_price = null;
    target.item_sale = null;
    target.item_sale_info = null;
    target.ll_add = null;
    target.tv_num = null;
    target.ll_sub = null;
    target.shopCartCountTxt = null;
    target.shopCartPriceTxt = null;
    target.errorTxt = null;
    target.shopcart_myorders = null;
    target.shopcart_okBtn = null;
    target.shopcart_okBtn_txt = null;
    target.one_img = null;
    target.detail_imgs = null;
    target.scrollView = null;
  }
}
