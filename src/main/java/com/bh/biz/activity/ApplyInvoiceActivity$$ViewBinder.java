/*
 * Binds the widgets of the invoice-application screen to the package-private fields of
 * ApplyInvoiceActivity, and releases them again. bind looks up each id in the given source, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. bind needs the layout holding every listed id to be in place already, and unbind
 * should only run once the activity no longer touches these views.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Binder for ApplyInvoiceActivity and its subclasses. The bound type T lets both methods reach the
 * activity's package-private view fields directly, so those fields must keep non-private access
 * and sit in the same package.
 */
public class ApplyInvoiceActivity$$ViewBinder<T extends ApplyInvoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup, because each found view is cast and stored on
        // the target before the next lookup replaces it.
        View view;
        // findRequiredView fails when no view with this id exists in source, and the quoted field
        // name is used in that error message. So removing an id from the layout breaks bind at
        // once instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_invoice_contents, "field 'tv_invoice_contents'");
        // castView infers its result type from the field being assigned: TextView here,
        // AutoCompleteTextView or EditText for the et_ fields, and LinearLayout for the ll_ and
        // root fields. A view of another class fails the cast at bind time.
        target.tv_invoice_contents = finder.castView(view, R.id.tv_invoice_contents, "field 'tv_invoice_contents'");
        view = finder.findRequiredView(source, R.id.tv_invoice_amount, "field 'tv_invoice_amount'");
        target.tv_invoice_amount = finder.castView(view, R.id.tv_invoice_amount, "field 'tv_invoice_amount'");
        view = finder.findRequiredView(source, R.id.tv_type_invoice, "field 'tv_type_invoice'");
        target.tv_type_invoice = finder.castView(view, R.id.tv_type_invoice, "field 'tv_type_invoice'");
        view = finder.findRequiredView(source, R.id.tv_tip_1, "field 'tv_tip_1'");
        target.tv_tip_1 = finder.castView(view, R.id.tv_tip_1, "field 'tv_tip_1'");
        view = finder.findRequiredView(source, R.id.tv_tip_2, "field 'tv_tip_2'");
        target.tv_tip_2 = finder.castView(view, R.id.tv_tip_2, "field 'tv_tip_2'");
        view = finder.findRequiredView(source, R.id.tv_tip_3, "field 'tv_tip_3'");
        target.tv_tip_3 = finder.castView(view, R.id.tv_tip_3, "field 'tv_tip_3'");
        view = finder.findRequiredView(source, R.id.tv_tip_4, "field 'tv_tip_4'");
        target.tv_tip_4 = finder.castView(view, R.id.tv_tip_4, "field 'tv_tip_4'");
        view = finder.findRequiredView(source, R.id.tv_submit_invoice, "field 'tv_submit_invoice'");
        target.tv_submit_invoice = finder.castView(view, R.id.tv_submit_invoice, "field 'tv_submit_invoice'");
        view = finder.findRequiredView(source, R.id.tv_type_delivery, "field 'tv_type_delivery'");
        target.tv_type_delivery = finder.castView(view, R.id.tv_type_delivery, "field 'tv_type_delivery'");
        view = finder.findRequiredView(source, R.id.et_name_of_unit, "field 'et_name_of_unit'");
        target.et_name_of_unit = finder.castView(view, R.id.et_name_of_unit, "field 'et_name_of_unit'");
        view = finder.findRequiredView(source, R.id.et_unit_tax_number, "field 'et_unit_tax_number'");
        target.et_unit_tax_number = finder.castView(view, R.id.et_unit_tax_number, "field 'et_unit_tax_number'");
        view = finder.findRequiredView(source, R.id.et_enterprise_address, "field 'et_enterprise_address'");
        target.et_enterprise_address = finder.castView(view, R.id.et_enterprise_address, "field 'et_enterprise_address'");
        view = finder.findRequiredView(source, R.id.et_enterprise_telephone, "field 'et_enterprise_telephone'");
        target.et_enterprise_telephone = finder.castView(view, R.id.et_enterprise_telephone, "field 'et_enterprise_telephone'");
        view = finder.findRequiredView(source, R.id.et_bank_of_deposit, "field 'et_bank_of_deposit'");
        target.et_bank_of_deposit = finder.castView(view, R.id.et_bank_of_deposit, "field 'et_bank_of_deposit'");
        view = finder.findRequiredView(source, R.id.et_bank_account_number, "field 'et_bank_account_number'");
        target.et_bank_account_number = finder.castView(view, R.id.et_bank_account_number, "field 'et_bank_account_number'");
        view = finder.findRequiredView(source, R.id.et_collector, "field 'et_collector'");
        target.et_collector = finder.castView(view, R.id.et_collector, "field 'et_collector'");
        view = finder.findRequiredView(source, R.id.et_contact_information, "field 'et_contact_information'");
        target.et_contact_information = finder.castView(view, R.id.et_contact_information, "field 'et_contact_information'");
        view = finder.findRequiredView(source, R.id.et_email_address, "field 'et_email_address'");
        target.et_email_address = finder.castView(view, R.id.et_email_address, "field 'et_email_address'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
        target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
        // This row's visibility is later toggled by the delivery-type choice, and the activity's
        // validation reads it to decide whether an email is required.
        view = finder.findRequiredView(source, R.id.ll_email_address, "field 'll_email_address'");
        target.ll_email_address = finder.castView(view, R.id.ll_email_address, "field 'll_email_address'");
        // The layout's root container, used by the activity as the anchor when it shows the
        // delivery pop-up at the bottom of the screen.
        view = finder.findRequiredView(source, R.id.activity_apply_invoice, "field 'activity_apply_invoice'");
        target.activity_apply_invoice = finder.castView(view, R.id.activity_apply_invoice, "field 'activity_apply_invoice'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity drops its references to
     * the inflated views. After this call any use of these fields throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.tv_invoice_contents = null;
        target.tv_invoice_amount = null;
        target.tv_type_invoice = null;
        target.tv_tip_1 = null;
        target.tv_tip_2 = null;
        target.tv_tip_3 = null;
        target.tv_tip_4 = null;
        target.tv_submit_invoice = null;
        target.tv_type_delivery = null;
        target.et_name_of_unit = null;
        target.et_unit_tax_number = null;
        target.et_enterprise_address = null;
        target.et_enterprise_telephone = null;
        target.et_bank_of_deposit = null;
        target.et_bank_account_number = null;
        target.et_collector = null;
        target.et_contact_information = null;
        target.et_email_address = null;
        target.et_address = null;
        target.ll_email_address = null;
        target.activity_apply_invoice = null;
    }
}
