/*
 * Binds the nine view fields of PurchaseEpcActivity from a layout source and clears them again.
 * bind looks up each view by resource id through the ButterKnife finder and casts it into the
 * matching field. unbind sets each of those fields back to null. bind must run before the activity
 * reads any of these fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Generic over T, so the same binder also serves subclasses of PurchaseEpcActivity. The fields are
 * assigned directly, so they must stay non-private in the activity.
 */
public class PurchaseEpcActivity$$ViewBinder<T extends com.rennotia.activity.PurchaseEpcActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the given field description when the id is
        // absent from the source. A renamed layout id therefore breaks binding at startup instead
        // of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_img_logo_purchase_epc, "field 'iv_img_logo_purchase_epc'");
        target.iv_img_logo_purchase_epc = finder.castView(view, R.id.iv_img_logo_purchase_epc,
                "field 'iv_img_logo_purchase_epc'");
        view = finder.findRequiredView(source, R.id.iv_allow_phone_purchase_epc, "field 'iv_allow_phone_purchase_epc'");
        target.iv_allow_phone_purchase_epc = finder.castView(view, R.id.iv_allow_phone_purchase_epc,
                "field 'iv_allow_phone_purchase_epc'");
        view = finder.findRequiredView(source, R.id.tv_car_info_purchase_epc, "field 'tv_car_info_purchase_epc'");
        target.tv_car_info_purchase_epc = finder.castView(view, R.id.tv_car_info_purchase_epc,
                "field 'tv_car_info_purchase_epc'");
        view = finder.findRequiredView(source, R.id.tv_area_purchase_epc, "field 'tv_area_purchase_epc'");
        target.tv_area_purchase_epc = finder.castView(view, R.id.tv_area_purchase_epc, "field 'tv_area_purchase_epc'");
        view = finder.findRequiredView(source, R.id.tv_post_purchase_epc, "field 'tv_post_purchase_epc'");
        target.tv_post_purchase_epc = finder.castView(view, R.id.tv_post_purchase_epc, "field 'tv_post_purchase_epc'");
        view = finder.findRequiredView(source, R.id.ll_allow_phone_purchase_epc, "field 'll_allow_phone_purchase_epc'");
        target.ll_allow_phone_purchase_epc = finder.castView(view, R.id.ll_allow_phone_purchase_epc,
                "field 'll_allow_phone_purchase_epc'");
        // The root layout is bound too, because the activity uses it as the anchor for the share
        // popup and as the window token source when it hides the keyboard.
        view = finder.findRequiredView(source, R.id.activity_purchase_epc, "field 'activity_purchase_epc'");
        target.activity_purchase_epc = finder.castView(view, R.id.activity_purchase_epc, "field 'activity_purchase_epc'");
        view = finder.findRequiredView(source, R.id.rcv_list_data_purchase_epc, "field 'rcv_list_data_purchase_epc'");
        target.rcv_list_data_purchase_epc = finder.castView(view, R.id.rcv_list_data_purchase_epc,
                "field 'rcv_list_data_purchase_epc'");
        view = finder.findRequiredView(source, R.id.et_remark_purchase_epc, "field 'et_remark_purchase_epc'");
        target.et_remark_purchase_epc = finder.castView(view, R.id.et_remark_purchase_epc, "field 'et_remark_purchase_epc'");
    }

    @Override
    public void unbind(T target) {
        target.iv_img_logo_purchase_epc = null;
        target.iv_allow_phone_purchase_epc = null;
        target.tv_car_info_purchase_epc = null;
        target.tv_area_purchase_epc = null;
        target.tv_post_purchase_epc = null;
        target.ll_allow_phone_purchase_epc = null;
        target.activity_purchase_epc = null;
        target.rcv_list_data_purchase_epc = null;
        target.et_remark_purchase_epc = null;
    }
}
