/*
 * Fills the activity's view fields from its layout and clears them again, as a ButterKnife
 * ViewBinder. bind looks up each id with findRequiredView, which fails with the given field
 * description if the view is absent, and castView checks that the view has the field's type.
 * unbind sets the same seven fields back to null. The fields must be reachable from this class,
 * which is why the binder shares the activity's package.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class AddGetMoneyCardActivity$$ViewBinder<T extends AddGetMoneyCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This field is a plain View, so no castView step is needed.
        target.show_pop_location_v = (View) finder.findRequiredView(source, R.id.show_pop_location_v, "field 'show_pop_location_v'");
        target.add_get_card_bank_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_bank_name, "field 'add_get_card_bank_name'"), R.id.add_get_card_bank_name, "field 'add_get_card_bank_name'");
        target.add_get_card_branch_bank_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_branch_bank_name, "field 'add_get_card_branch_bank_name'"), R.id.add_get_card_branch_bank_name, "field 'add_get_card_branch_bank_name'");
        target.add_get_card_bank_nums = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_bank_nums, "field 'add_get_card_bank_nums'"), R.id.add_get_card_bank_nums, "field 'add_get_card_bank_nums'");
        target.add_get_card_person_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_person_name, "field 'add_get_card_person_name'"), R.id.add_get_card_person_name, "field 'add_get_card_person_name'");
        target.add_get_card_phone_num = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_phone_num, "field 'add_get_card_phone_num'"), R.id.add_get_card_phone_num, "field 'add_get_card_phone_num'");
        target.add_get_card_save_bu = (Button) finder.castView((View) finder.findRequiredView(source, R.id.add_get_card_save_bu, "field 'add_get_card_save_bu'"), R.id.add_get_card_save_bu, "field 'add_get_card_save_bu'");
    }

    /**
     * Nulling the fields drops the activity's references to its views once they are unbound.
     */
    @Override public void unbind(T target) {
        target.show_pop_location_v = null;
        target.add_get_card_bank_name = null;
        target.add_get_card_branch_bank_name = null;
        target.add_get_card_bank_nums = null;
        target.add_get_card_person_name = null;
        target.add_get_card_phone_num = null;
        target.add_get_card_save_bu = null;
    }
}
