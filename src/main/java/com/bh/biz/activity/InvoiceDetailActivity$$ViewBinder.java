/*
 * Fills the views of an InvoiceDetailActivity from its layout when bound, and nulls each of them
 * again when unbound. There are sixteen text fields and three containers. The text fields receive
 * the invoice header, amount, time, delivery method and recipient details. The containers are the
 * panels that InvoiceDetailActivity shows or hides according to the invoice's delivery method.
 * Every view is looked up as required, so the layout must contain each id listed here.
 */
package com.bh.biz.activity;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class InvoiceDetailActivity$$ViewBinder<T extends InvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Invoice type, company name, tax number, address, phone, bank and account number: these
        // are always filled, whatever the delivery method.
        target.tv_type_invoice = finder.castView(finder.findRequiredView(source, R.id.tv_type_invoice,
                "field 'tv_type_invoice'"), R.id.tv_type_invoice, "field 'tv_type_invoice'");
        target.tv_name_of_unit = finder.castView(finder.findRequiredView(source, R.id.tv_name_of_unit,
                "field 'tv_name_of_unit'"), R.id.tv_name_of_unit, "field 'tv_name_of_unit'");
        target.tv_unit_tax_number = finder.castView(finder.findRequiredView(source, R.id.tv_unit_tax_number,
                "field 'tv_unit_tax_number'"), R.id.tv_unit_tax_number, "field 'tv_unit_tax_number'");
        target.tv_enterprise_address = finder.castView(finder.findRequiredView(source, R.id.tv_enterprise_address,
                "field 'tv_enterprise_address'"), R.id.tv_enterprise_address, "field 'tv_enterprise_address'");
        target.tv_enterprise_telephone = finder.castView(finder.findRequiredView(source, R.id.tv_enterprise_telephone,
                "field 'tv_enterprise_telephone'"), R.id.tv_enterprise_telephone, "field 'tv_enterprise_telephone'");
        target.tv_bank_of_deposit = finder.castView(finder.findRequiredView(source, R.id.tv_bank_of_deposit,
                "field 'tv_bank_of_deposit'"), R.id.tv_bank_of_deposit, "field 'tv_bank_of_deposit'");
        target.tv_bank_account_number = finder.castView(finder.findRequiredView(source, R.id.tv_bank_account_number,
                "field 'tv_bank_account_number'"), R.id.tv_bank_account_number, "field 'tv_bank_account_number'");
        // Amount and creation time, likewise always filled.
        target.tv_invoice_amount = finder.castView(finder.findRequiredView(source, R.id.tv_invoice_amount,
                "field 'tv_invoice_amount'"), R.id.tv_invoice_amount, "field 'tv_invoice_amount'");
        target.tv_time_invoice_detail = finder.castView(finder.findRequiredView(source, R.id.tv_time_invoice_detail,
                "field 'tv_time_invoice_detail'"), R.id.tv_time_invoice_detail, "field 'tv_time_invoice_detail'");
        // Recipient name, contact number, mailing address and contact address belong to the older
        // panel, which is shown only for delivery methods other than 1 to 4.
        target.tv_collector = finder.castView(finder.findRequiredView(source, R.id.tv_collector,
                "field 'tv_collector'"), R.id.tv_collector, "field 'tv_collector'");
        target.tv_contact_information = finder.castView(finder.findRequiredView(source, R.id.tv_contact_information,
                "field 'tv_contact_information'"), R.id.tv_contact_information, "field 'tv_contact_information'");
        target.tv_email_address = finder.castView(finder.findRequiredView(source, R.id.tv_email_address,
                "field 'tv_email_address'"), R.id.tv_email_address, "field 'tv_email_address'");
        target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address,
                "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
        // The invoicing company name also belongs to the older panel.
        target.tv_invoice_company_name = finder.castView(finder.findRequiredView(source,
                R.id.tv_invoice_company_name,
                "field 'tv_invoice_company_name'"), R.id.tv_invoice_company_name, "field 'tv_invoice_company_name'");
        // Delivery type label and email belong to the newer panel; the email is filled only for
        // delivery method 1.
        target.tv_delivery_type_invoice_detail = finder.castView(finder.findRequiredView(source,
                R.id.tv_delivery_type_invoice_detail, "field 'tv_delivery_type_invoice_detail'"), R.id
                .tv_delivery_type_invoice_detail, "field 'tv_delivery_type_invoice_detail'");
        target.tv_email_address1 = finder.castView(finder.findRequiredView(source, R.id.tv_email_address1,
                "field 'tv_email_address1'"), R.id.tv_email_address1, "field 'tv_email_address1'");
        // The three containers are switched by delivery method, so each must enclose the fields
        // that match its case.
        target.ll_old_data_invoice_detail = finder.castView(finder.findRequiredView(source,
                R.id.ll_old_data_invoice_detail,
                "field 'll_old_data_invoice_detail'"), R.id.ll_old_data_invoice_detail, "field 'll_old_data_invoice_detail'");
        target.ll_new_data_invoice_detail = finder.castView(finder.findRequiredView(source,
                R.id.ll_new_data_invoice_detail,
                "field 'll_new_data_invoice_detail'"), R.id.ll_new_data_invoice_detail, "field 'll_new_data_invoice_detail'");
        target.ll_email_invoice_detail = finder.castView(finder.findRequiredView(source, R.id.ll_email_invoice_detail,
                "field 'll_email_invoice_detail'"), R.id.ll_email_invoice_detail, "field 'll_email_invoice_detail'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding nulls every field that bind set, so the activity must not touch these views
        // after unbinding.
        target.tv_type_invoice = null;
        target.tv_name_of_unit = null;
        target.tv_unit_tax_number = null;
        target.tv_enterprise_address = null;
        target.tv_enterprise_telephone = null;
        target.tv_bank_of_deposit = null;
        target.tv_bank_account_number = null;
        target.tv_invoice_amount = null;
        target.tv_time_invoice_detail = null;
        target.tv_collector = null;
        target.tv_contact_information = null;
        target.tv_email_address = null;
        target.tv_address = null;
        target.tv_invoice_company_name = null;
        target.tv_delivery_type_invoice_detail = null;
        target.tv_email_address1 = null;
        target.ll_old_data_invoice_detail = null;
        target.ll_new_data_invoice_detail = null;
        target.ll_email_invoice_detail = null;
    }
}
