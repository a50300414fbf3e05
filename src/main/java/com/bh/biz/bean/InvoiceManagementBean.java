/*
 * Holds one row of order data used for invoices: an mcid, licence text, creation time, order
 * source, payment id, a merchant order state and a check flag. Fields use snake_case names with
 * matching accessors, and all values are stored as given.
 */
package com.bh.biz.bean;

public class InvoiceManagementBean {
    private String mcid;
    private String operating_permit;//营业执照
    private String create_time;
    private String origin;//订单来源
    /**
     * This is the only field set explicitly. Since false is also Java's default, an unset row
     * reads as unchecked either way.
     */
    private boolean check=false;
    private String pay_id;
    /**
     * Reads 0 until it is set; this class defines no state values.
     */
    private int merchantOrderState;

    public String getOperating_permit() {
        return operating_permit;
    }

    public void setOperating_permit(String operating_permit) {
        this.operating_permit = operating_permit;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getMerchantOrderState() {
        return merchantOrderState;
    }

    public void setMerchantOrderState(int merchantOrderState) {
        this.merchantOrderState = merchantOrderState;
    }
}
