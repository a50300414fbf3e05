/*
 * Connects the views of the mine screen's layout to MainMineFragment's fields, and later releases
 * them. bind looks up each view by its resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The two
 * methods must cover the same set of fields, so a field added to one also needs adding to the
 * other. bind must run before any fragment code uses these fields, because the fragment calls
 * methods on them without null checks.
 */
package com.rennotia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Generic over T so one binder serves the fragment and any subclass of it. It assigns fields
 * directly, which works because those fields are package-private and this class is in the same
 * package.
 */
public class MainMineFragment$$ViewBinder<T extends MainMineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each found view is held only until it has
        // been cast and stored in its field.
        View view;
        // findRequiredView raises an error rather than returning null when the id is absent from
        // source. The quoted text names the field in that error, so a missing layout view shows up
        // at bind time instead of as a later NullPointerException.
        view = finder.findRequiredView(source, R.id.setting_tv, "field 'setting_tv'");
        // castView converts the view to the type inferred from the assignment, here an ImageView.
        // A layout that declares a different view type under this id fails at bind time.
        target.setting_tv = finder.castView(view, R.id.setting_tv, "field 'setting_tv'");
        view = finder.findRequiredView(source, R.id.merchant_name_tv, "field 'merchant_name_tv'");
        target.merchant_name_tv = finder.castView(view, R.id.merchant_name_tv, "field 'merchant_name_tv'");
        view = finder.findRequiredView(source, R.id.merchant_income_txt, "field 'merchant_income_txt'");
        target.merchant_income_txt = finder.castView(view, R.id.merchant_income_txt, "field 'merchant_income_txt'");
        // Each lookup-and-assign pair stands alone, so their order has no effect on the result.
        view = finder.findRequiredView(source, R.id.my_order_all_ll, "field 'my_order_all_ll'");
        target.my_order_all_ll = finder.castView(view, R.id.my_order_all_ll, "field 'my_order_all_ll'");
        view = finder.findRequiredView(source, R.id.my_order_1_ll, "field 'my_order_1_ll'");
        target.my_order_1_ll = finder.castView(view, R.id.my_order_1_ll, "field 'my_order_1_ll'");
        view = finder.findRequiredView(source, R.id.ll_my_gift_mine, "field 'll_my_gift_mine'");
        target.ll_my_gift_mine = finder.castView(view, R.id.ll_my_gift_mine, "field 'll_my_gift_mine'");
        view = finder.findRequiredView(source, R.id.my_order_2_ll, "field 'my_order_2_ll'");
        target.my_order_2_ll = finder.castView(view, R.id.my_order_2_ll, "field 'my_order_2_ll'");
        view = finder.findRequiredView(source, R.id.my_order_3_ll, "field 'my_order_3_ll'");
        target.my_order_3_ll = finder.castView(view, R.id.my_order_3_ll, "field 'my_order_3_ll'");
        view = finder.findRequiredView(source, R.id.ll_my_address_mine, "field 'll_my_address_mine'");
        target.ll_my_address_mine = finder.castView(view, R.id.ll_my_address_mine, "field 'll_my_address_mine'");
        view = finder.findRequiredView(source, R.id.ll_transfer_library_mine, "field 'll_transfer_library_mine'");
        target.ll_transfer_library_mine = finder.castView(view, R.id.ll_transfer_library_mine, "field 'll_transfer_library_mine'");
        view = finder.findRequiredView(source, R.id.iv_order_type, "field 'iv_order_type'");
        target.iv_order_type = finder.castView(view, R.id.iv_order_type, "field 'iv_order_type'");
        view = finder.findRequiredView(source, R.id.ll_my_discount_coupon_mine, "field 'll_my_discount_coupon_mine'");
        target.ll_my_discount_coupon_mine = finder.castView(view, R.id.ll_my_discount_coupon_mine, "field 'll_my_discount_coupon_mine'");
        view = finder.findRequiredView(source, R.id.ll_second_kill_mine, "field 'll_second_kill_mine'");
        target.ll_second_kill_mine = finder.castView(view, R.id.ll_second_kill_mine, "field 'll_second_kill_mine'");
        view = finder.findRequiredView(source, R.id.tv_left_title_mine, "field 'tv_left_title_mine'");
        target.tv_left_title_mine = finder.castView(view, R.id.tv_left_title_mine, "field 'tv_left_title_mine'");
        view = finder.findRequiredView(source, R.id.ll_index_customer_service_phone, "field 'll_index_customer_service_phone'");
        target.ll_index_customer_service_phone = finder.castView(view, R.id.ll_index_customer_service_phone, "field 'll_index_customer_service_phone'");
        view = finder.findRequiredView(source, R.id.ll_return_after_sale, "field 'll_return_after_sale'");
        target.ll_return_after_sale = finder.castView(view, R.id.ll_return_after_sale, "field 'll_return_after_sale'");
        view = finder.findRequiredView(source, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
        target.problem_feedback_ll = finder.castView(view, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
        view = finder.findRequiredView(source, R.id.ll_training_mine, "field 'll_training_mine'");
        target.ll_training_mine = finder.castView(view, R.id.ll_training_mine, "field 'll_training_mine'");
        view = finder.findRequiredView(source, R.id.my_order_4_ll, "field 'my_order_4_ll'");
        target.my_order_4_ll = finder.castView(view, R.id.my_order_4_ll, "field 'my_order_4_ll'");
        view = finder.findRequiredView(source, R.id.my_order_5_ll, "field 'my_order_5_ll'");
        target.my_order_5_ll = finder.castView(view, R.id.my_order_5_ll, "field 'my_order_5_ll'");
        view = finder.findRequiredView(source, R.id.my_order_6_ll, "field 'my_order_6_ll'");
        target.my_order_6_ll = finder.castView(view, R.id.my_order_6_ll, "field 'my_order_6_ll'");
        view = finder.findRequiredView(source, R.id.my_order_7_ll, "field 'my_order_7_ll'");
        target.my_order_7_ll = finder.castView(view, R.id.my_order_7_ll, "field 'my_order_7_ll'");
        // These two text views get the credit limit and the used amount, which the fragment fills
        // in after its merchant request returns.
        view = finder.findRequiredView(source, R.id.tv_white_bar, "field 'tv_white_bar'");
        target.tv_white_bar = finder.castView(view, R.id.tv_white_bar, "field 'tv_white_bar'");
        view = finder.findRequiredView(source, R.id.tv_used_white_bar, "field 'tv_used_white_bar'");
        target.tv_used_white_bar = finder.castView(view, R.id.tv_used_white_bar, "field 'tv_used_white_bar'");
        view = finder.findRequiredView(source, R.id.ll_blank_note, "field 'll_blank_note'");
        target.ll_blank_note = finder.castView(view, R.id.ll_blank_note, "field 'll_blank_note'");
        view = finder.findRequiredView(source, R.id.ll_my_product_query_mine, "field 'll_my_product_query_mine'");
        target.ll_my_product_query_mine = finder.castView(view, R.id.ll_my_product_query_mine, "field 'll_my_product_query_mine'");
        // Every id here is required, including ids the fragment attaches no listener to, so each
        // one must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.ll_triplex_row, "field 'll_triplex_row'");
        target.ll_triplex_row = finder.castView(view, R.id.ll_triplex_row, "field 'll_triplex_row'");
        view = finder.findRequiredView(source, R.id.ll_store, "field 'll_store'");
        target.ll_store = finder.castView(view, R.id.ll_store, "field 'll_store'");
        view = finder.findRequiredView(source, R.id.ll_my_store_inventory_mine, "field 'll_my_store_inventory_mine'");
        target.ll_my_store_inventory_mine = finder.castView(view, R.id.ll_my_store_inventory_mine, "field 'll_my_store_inventory_mine'");
        view = finder.findRequiredView(source, R.id.ll_my_store_put_mine, "field 'll_my_store_put_mine'");
        target.ll_my_store_put_mine = finder.castView(view, R.id.ll_my_store_put_mine, "field 'll_my_store_put_mine'");
        view = finder.findRequiredView(source, R.id.ll_store_tabrkth, "field 'll_store_tabrkth'");
        target.ll_store_tabrkth = finder.castView(view, R.id.ll_store_tabrkth, "field 'll_store_tabrkth'");
        view = finder.findRequiredView(source, R.id.ll_my_store_removal_mine, "field 'll_my_store_removal_mine'");
        target.ll_my_store_removal_mine = finder.castView(view, R.id.ll_my_store_removal_mine, "field 'll_my_store_removal_mine'");
        view = finder.findRequiredView(source, R.id.ll_train_mine, "field 'll_train_mine'");
        target.ll_train_mine = finder.castView(view, R.id.ll_train_mine, "field 'll_train_mine'");
        view = finder.findRequiredView(source, R.id.my_order_66_ll, "field 'my_order_66_ll'");
        target.my_order_66_ll = finder.castView(view, R.id.my_order_66_ll, "field 'my_order_66_ll'");
        view = finder.findRequiredView(source, R.id.my_order_8_ll, "field 'my_order_8_ll'");
        target.my_order_8_ll = finder.castView(view, R.id.my_order_8_ll, "field 'my_order_8_ll'");
        // Here the field name differs from the id: the view with id ll_three_packs goes into
        // mLLThreePacks, and the error description uses the field name.
        view = finder.findRequiredView(source, R.id.ll_three_packs, "field 'mLLThreePacks'");
        target.mLLThreePacks =  finder.castView(view,R.id.ll_three_packs,"field 'mLLThreePacks'");
    }

    /**
     * Clearing each reference stops the fragment from keeping the old view tree. Until bind runs
     * again, any access to these fields throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.setting_tv = null;
        target.merchant_name_tv = null;
        target.merchant_income_txt = null;
        target.my_order_all_ll = null;
        target.my_order_1_ll = null;
        target.ll_my_gift_mine = null;
        target.my_order_2_ll = null;
        target.my_order_3_ll = null;
        target.ll_my_address_mine = null;
        target.ll_transfer_library_mine = null;
        target.iv_order_type = null;
        target.ll_my_discount_coupon_mine = null;
        target.ll_second_kill_mine = null;
        target.tv_left_title_mine = null;
        target.ll_index_customer_service_phone = null;
        target.ll_return_after_sale = null;
        target.problem_feedback_ll = null;
        target.ll_training_mine = null;
        target.my_order_4_ll = null;
        target.my_order_5_ll = null;
        target.my_order_6_ll = null;
        target.my_order_7_ll = null;
        target.tv_white_bar = null;
        target.tv_used_white_bar = null;
        target.ll_blank_note = null;
        target.ll_my_product_query_mine = null;
        target.ll_triplex_row = null;
        target.ll_store = null;
        target.ll_my_store_inventory_mine = null;
        target.ll_my_store_put_mine = null;
        target.ll_store_tabrkth = null;
        target.ll_my_store_removal_mine = null;
        target.ll_train_mine = null;
        target.my_order_66_ll = null;
        target.my_order_8_ll = null;
        target.mLLThreePacks = null;
    }
}
