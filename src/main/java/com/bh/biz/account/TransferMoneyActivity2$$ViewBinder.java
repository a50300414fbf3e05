/*
 * Copies each view that the activity's layout must contain into the matching activity field when
 * bind runs, and unbind nulls the same eleven fields so the activity no longer holds them. bind
 * looks up every view as required, so a missing id stops binding, and castView converts the found
 * view to the field's declared type where that type is narrower than View.
 */
package com.bh.biz.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class TransferMoneyActivity2$$ViewBinder<T extends TransferMoneyActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field in the failure message that findRequiredView reports when the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'account_balance_tv'");
        target.account_balance_tv = finder.castView(view, R.id.account_balance_tv, "field 'account_balance_tv'");
        view = finder.findRequiredView(source, R.id.cart_list, "field 'cart_list'");
        // cart_list, select_time and bt_confirm_apply are declared as plain View, so the found
        // view is assigned without a cast.
        target.cart_list = view;
        view = finder.findRequiredView(source, R.id.tv_choose_card, "field 'tv_choose_card'");
        target.tv_choose_card = finder.castView(view, R.id.tv_choose_card, "field 'tv_choose_card'");
        view = finder.findRequiredView(source, R.id.select_time, "field 'select_time'");
        target.select_time = view;
        view = finder.findRequiredView(source, R.id.select_time_a, "field 'select_time_a'");
        target.select_time_a = finder.castView(view, R.id.select_time_a, "field 'select_time_a'");
        view = finder.findRequiredView(source, R.id.select_time_b, "field 'select_time_b'");
        target.select_time_b = finder.castView(view, R.id.select_time_b, "field 'select_time_b'");
        view = finder.findRequiredView(source, R.id.part_get_et, "field 'part_get_et'");
        target.part_get_et = finder.castView(view, R.id.part_get_et, "field 'part_get_et'");
        view = finder.findRequiredView(source, R.id.day_count, "field 'day_count'");
        target.day_count = finder.castView(view, R.id.day_count, "field 'day_count'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send'");
        target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
        view = finder.findRequiredView(source, R.id.bt_confirm_apply, "field 'bt_confirm_apply'");
        target.bt_confirm_apply = view;
    }

    @Override
    public void unbind(T target) {
        // Must clear exactly the fields that bind sets; a field added to bind needs a matching
        // null here.
        target.account_balance_tv = null;
        target.cart_list = null;
        target.tv_choose_card = null;
        target.select_time = null;
        target.select_time_a = null;
        target.select_time_b = null;
        target.part_get_et = null;
        target.day_count = null;
        target.et_code = null;
        target.bt_send = null;
        target.bt_confirm_apply = null;
    }
}
