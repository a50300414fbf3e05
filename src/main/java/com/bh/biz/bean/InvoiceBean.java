/*
 * Mutable record of an invoicing company: six string fields, each with a getter and setter.
 * toString returns only the company name, so views that render items through toString, such as an
 * ArrayAdapter behind a dropdown, show just the name.
 */
package com.bh.biz.bean;

/**
 * 开票单位（输入单位名称时联想）
 */
public class InvoiceBean {

    private String operating_permit;//单位名称
    private String operating_paragraph;//单位税号
    private String operating_address;//企业地址
    private String mobile;//企业电话
    private String bank_name;//开户银行
    /**
     * The bank account is kept as a string, so leading zeros and long digit runs survive
     * unchanged.
     */
    private String bank_no;//银行账号

    public String getOperating_permit() {
        return operating_permit;
    }

    public void setOperating_permit(String operating_permit) {
        this.operating_permit = operating_permit;
    }

    public String getOperating_paragraph() {
        return operating_paragraph;
    }

    public void setOperating_paragraph(String operating_paragraph) {
        this.operating_paragraph = operating_paragraph;
    }

    public String getOperating_address() {
        return operating_address;
    }

    public void setOperating_address(String operating_address) {
        this.operating_address = operating_address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    /** 下拉框显示单位名称 */
    @Override
    public String toString() {
        // Returns the field as it is, so an entry whose name was never set gives null rather than
        // the text "null". Change this line and the dropdown shows different text.
        return operating_permit;
    }

}
