/*
 * Binds each view field of the goods add/edit screen to its view by resource id, and later clears
 * them again. bind looks up every id under source through the finder and casts each view to the
 * field's declared type before assigning it to target. unbind sets the same sixteen fields back to
 * null. The activity's listeners and callbacks read these fields, so bind must run before any of
 * that code touches them, and code that reads a field after unbind sees null.
 */
package com.talletia.business.merchant.goods;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * T is bounded by the activity so the binder can assign its package-private view fields directly.
 * The same target type serves both bind and unbind.
 */
public class AddOrEditGoodsActivity$$ViewBinder<T extends AddOrEditGoodsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines looks a view up and then casts it. A layout widget whose class does
        // not match the field's type fails here, at bind time, rather than later when the field is
        // used.
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_parent, "field 'add_or_edit_goods_parent'");
        target.add_or_edit_goods_parent = (RelativeLayout) finder.castView(view, R.id.add_or_edit_goods_parent, "field 'add_or_edit_goods_parent'");
        view = finder.findRequiredView(source, R.id.back_view, "field 'back_view'");
        // back_view is declared as a plain View, so it is assigned without a cast.
        target.back_view = view;
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_iv, "field 'add_or_edit_goods_iv'");
        target.add_or_edit_goods_iv = (ImageView) finder.castView(view, R.id.add_or_edit_goods_iv, "field 'add_or_edit_goods_iv'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_num_ll, "field 'add_or_edit_goods_num_ll'");
        target.add_or_edit_goods_num_ll = (LinearLayout) finder.castView(view, R.id.add_or_edit_goods_num_ll, "field 'add_or_edit_goods_num_ll'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_num, "field 'add_or_edit_goods_num'");
        target.add_or_edit_goods_num = (EditText) finder.castView(view, R.id.add_or_edit_goods_num, "field 'add_or_edit_goods_num'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_name, "field 'add_or_edit_goods_name'");
        target.add_or_edit_goods_name = (EditText) finder.castView(view, R.id.add_or_edit_goods_name, "field 'add_or_edit_goods_name'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_type, "field 'add_or_edit_goods_type'");
        target.add_or_edit_goods_type = (TextView) finder.castView(view, R.id.add_or_edit_goods_type, "field 'add_or_edit_goods_type'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_into_price, "field 'add_or_edit_goods_into_price'");
        target.add_or_edit_goods_into_price = (EditText) finder.castView(view, R.id.add_or_edit_goods_into_price, "field 'add_or_edit_goods_into_price'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_sale_price, "field 'add_or_edit_goods_sale_price'");
        target.add_or_edit_goods_sale_price = (EditText) finder.castView(view, R.id.add_or_edit_goods_sale_price, "field 'add_or_edit_goods_sale_price'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_count_ll, "field 'add_or_edit_goods_count_ll'");
        target.add_or_edit_goods_count_ll = (LinearLayout) finder.castView(view, R.id.add_or_edit_goods_count_ll, "field 'add_or_edit_goods_count_ll'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_count, "field 'add_or_edit_goods_count'");
        target.add_or_edit_goods_count = (EditText) finder.castView(view, R.id.add_or_edit_goods_count, "field 'add_or_edit_goods_count'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_new_count, "field 'add_or_edit_goods_new_count'");
        target.add_or_edit_goods_new_count = (EditText) finder.castView(view, R.id.add_or_edit_goods_new_count, "field 'add_or_edit_goods_new_count'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_upOrDown, "field 'add_or_edit_goods_upOrDown'");
        target.add_or_edit_goods_upOrDown = (TextView) finder.castView(view, R.id.add_or_edit_goods_upOrDown, "field 'add_or_edit_goods_upOrDown'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_onOrOutLine, "field 'add_or_edit_goods_onOrOutLine'");
        target.add_or_edit_goods_onOrOutLine = (TextView) finder.castView(view, R.id.add_or_edit_goods_onOrOutLine, "field 'add_or_edit_goods_onOrOutLine'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_subscribe, "field 'add_or_edit_goods_subscribe'");
        target.add_or_edit_goods_subscribe = (EditText) finder.castView(view, R.id.add_or_edit_goods_subscribe, "field 'add_or_edit_goods_subscribe'");
        view = finder.findRequiredView(source, R.id.add_or_edit_goods_save, "field 'add_or_edit_goods_save'");
        target.add_or_edit_goods_save = (Button) finder.castView(view, R.id.add_or_edit_goods_save, "field 'add_or_edit_goods_save'");
    }

    @Override
    public void unbind(T target) {
        target.add_or_edit_goods_parent = null;
        target.back_view = null;
        target.add_or_edit_goods_iv = null;
        target.add_or_edit_goods_num_ll = null;
        target.add_or_edit_goods_num = null;
        target.add_or_edit_goods_name = null;
        target.add_or_edit_goods_type = null;
        target.add_or_edit_goods_into_price = null;
        target.add_or_edit_goods_sale_price = null;
        target.add_or_edit_goods_count_ll = null;
        target.add_or_edit_goods_count = null;
        target.add_or_edit_goods_new_count = null;
        target.add_or_edit_goods_upOrDown = null;
        target.add_or_edit_goods_onOrOutLine = null;
        target.add_or_edit_goods_subscribe = null;
        target.add_or_edit_goods_save = null;
    }
}
