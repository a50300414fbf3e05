/*
 * Holds one order record: an int id and six strings (an order id, buyer mobile and name, a time,
 * an order type and a target phone), with plain accessors and a toString.
 */
package com.bh.biz.bean;

public class OutOrderBean {

    private int id;
    private String order_id;
    private String buier_mobile;
    private String buier_name;
    /**
     * Kept as a String, so no date parsing or formatting happens in this class.
     */
    private String dtime;
    private String outOrderType;
    private String target_phone;

    /**
     * Prints all seven fields in declaration order and quotes each string, so an unset string
     * field appears as 'null'.
     */
    @Override
    public String toString() {
        return "OutOrderBean{" +
                "id=" + id +
                ", order_id='" + order_id + '\'' +
                ", buier_mobile='" + buier_mobile + '\'' +
                ", buier_name='" + buier_name + '\'' +
                ", dtime='" + dtime + '\'' +
                ", outOrderType='" + outOrderType + '\'' +
                ", target_phone='" + target_phone + '\'' +
                '}';
    }

    public String getOutOrderType() {
        return outOrderType;
    }

    public void setOutOrderType(String outOrderType) {
        this.outOrderType = outOrderType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBuier_mobile() {
        return buier_mobile;
    }

    public void setBuier_mobile(String buier_mobile) {
        this.buier_mobile = buier_mobile;
    }

    public String getBuier_name() {
        return buier_name;
    }

    public void setBuier_name(String buier_name) {
        this.buier_name = buier_name;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getTarget_phone() {
        return target_phone;
    }

    public void setTarget_phone(String target_phone) {
        this.target_phone = target_phone;
    }
}
