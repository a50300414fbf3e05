/*
 * Connects the seven form views of the goods purchase screen to the activity's fields, and clears
 * them again. bind looks up each id in the source through the finder, which requires the view to
 * be present, then casts it to the field's declared type. unbind sets the same fields back to null
 * so the activity no longer holds those views after teardown.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class GoodsPurchaseActivity$$ViewBinder<T extends GoodsPurchaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of calls first finds the view by id,
        // then casts it; the quoted field name is the text the finder uses in its error if the
        // view is absent or of the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_name_goods_purchase, "field 'tv_name_goods_purchase'");
        target.tv_name_goods_purchase = (TextView) finder.castView(view, R.id.tv_name_goods_purchase, "field 'tv_name_goods_purchase'");
        view = finder.findRequiredView(source, R.id.tv_num_goods_purchase, "field 'tv_num_goods_purchase'");
        target.tv_num_goods_purchase = (TextView) finder.castView(view, R.id.tv_num_goods_purchase, "field 'tv_num_goods_purchase'");
        view = finder.findRequiredView(source, R.id.tv_pay_goods_purchase, "field 'tv_pay_goods_purchase'");
        target.tv_pay_goods_purchase = (TextView) finder.castView(view, R.id.tv_pay_goods_purchase, "field 'tv_pay_goods_purchase'");

        // The four inputs below are the editable fields that the activity reads when the order is
        // placed, and that the address request prefills.
        view = finder.findRequiredView(source, R.id.et_buy_count_goods_purchase, "field 'et_buy_count_goods_purchase'");
        target.et_buy_count_goods_purchase = (EditText) finder.castView(view, R.id.et_buy_count_goods_purchase, "field 'et_buy_count_goods_purchase'");
        view = finder.findRequiredView(source, R.id.et_contact_goods_purchase, "field 'et_contact_goods_purchase'");
        target.et_contact_goods_purchase = (EditText) finder.castView(view, R.id.et_contact_goods_purchase, "field 'et_contact_goods_purchase'");
        view = finder.findRequiredView(source, R.id.et_phone_goods_purchase, "field 'et_phone_goods_purchase'");
        target.et_phone_goods_purchase = (EditText) finder.castView(view, R.id.et_phone_goods_purchase, "field 'et_phone_goods_purchase'");
        view = finder.findRequiredView(source, R.id.et_address_goods_purchase, "field 'et_address_goods_purchase'");
        target.et_address_goods_purchase = (EditText) finder.castView(view, R.id.et_address_goods_purchase, "field 'et_address_goods_purchase'");
    }

    @Override
    public void unbind(final T target) {
        // Every field assigned in bind is nulled here, seven in all, so a newly bound view has to
        // be added to both methods.
        target.tv_name_goods_purchase = null;
        target.tv_num_goods_purchase = null;
        target.tv_pay_goods_purchase = null;
        target.et_buy_count_goods_purchase = null;
        target.et_contact_goods_purchase = null;
        target.et_phone_goods_purchase = null;
        target.et_address_goods_purchase = null;
    }
}
