/*
 * Butter Knife binder for ShopCartActivity2. bind looks up each required view by id in the source
 * and stores it in the activity's package-private fields, casting it when the field type is
 * narrower than View. unbind sets the same fields back to null.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class ShopCartActivity2$$ViewBinder<T extends ShopCartActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView call fails with the quoted field description when the id is
        // missing, so all eight views must exist in the layout.
        View view;
        // all_items_btn, errorTxt and as_shop_cart are declared as plain View, so they are
        // assigned without castView.
        view = finder.findRequiredView(source, R.id.all_items_btn, "field 'all_items_btn'");
        target.all_items_btn = view;
        // castView converts the found view to the field's declared type, here ListView.
        view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
        target.listview = finder.castView(view, R.id.supply_cartlist, "field 'listview'");
        view = finder.findRequiredView(source, R.id.all_select_img, "field 'selectImg'");
        target.selectImg = finder.castView(view, R.id.all_select_img, "field 'selectImg'");
        view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
        target.errorTxt = view;
        view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'as_shop_cart'");
        target.as_shop_cart = view;
        view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
        target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
        view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
        target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
        view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
        target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to the views.
        target.all_items_btn = null;
        target.listview = null;
        target.selectImg = null;
        target.errorTxt = null;
        target.as_shop_cart = null;
        target.anilayout = null;
        target.cart_price = null;
        target.cart_count = null;
    }
}
