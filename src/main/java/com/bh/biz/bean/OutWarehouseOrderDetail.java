/*
 * Holds one line of an outgoing warehouse order as plain text fields: ids for the row, its order,
 * item, goods, pos and child warehouse, plus the goods' name, barcode, jfcode and state, and the
 * price, sum, fsum and pos_fsum figures. Every value is a String, numeric ones included, so
 * callers parse quantities and prices themselves and must cope with null for any field that was
 * never set. Beyond accessors and toString the class holds no logic.
 */
package com.bh.biz.bean;

/**
 * No equals or hashCode is defined, so two detail rows with identical field values are still
 * distinct in sets and maps and are compared by identity.
 */
public class OutWarehouseOrderDetail {
    private String id;
    private String warehouse_child_name;
    private String goods_name;
    private String goods_barcode;
    private String pos_id;
    /**
     * price, sum, fsum and pos_fsum are text, not numbers; a value such as "12.50" stays exactly
     * as given, and nothing here checks that it parses.
     */
    private String price;
    private String warehouse_child_id;
    private String goods_jfcode;
    private String sum;
    private String order_id;
    private String pos_fsum;
    private String fsum;
    private String item_id;
    private String goods_id;
    private String goods_state;


    /**
     * Concatenates all fifteen fields in declaration order; a null field prints as the word null,
     * so a row without a barcode shows goods_barcode='null'.
     */
    @Override
    public String toString() {
        return "OutWarehouseOrderDetail{" +
                "id='" + id + '\'' +
                ", warehouse_child_name='" + warehouse_child_name + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_barcode='" + goods_barcode + '\'' +
                ", pos_id='" + pos_id + '\'' +
                ", price='" + price + '\'' +
                ", warehouse_child_id='" + warehouse_child_id + '\'' +
                ", goods_jfcode='" + goods_jfcode + '\'' +
                ", sum='" + sum + '\'' +
                ", order_id='" + order_id + '\'' +
                ", pos_fsum='" + pos_fsum + '\'' +
                ", fsum='" + fsum + '\'' +
                ", item_id='" + item_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_state='" + goods_state + '\'' +
                '}';
    }

    /**
     * Each accessor reads or writes its matching field directly; setters accept null and do no
     * trimming or validation.
     */
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarehouse_child_name() {
        return warehouse_child_name;
    }

    public void setWarehouse_child_name(String warehouse_child_name) {
        this.warehouse_child_name = warehouse_child_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_barcode() {
        return goods_barcode;
    }

    public void setGoods_barcode(String goods_barcode) {
        this.goods_barcode = goods_barcode;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWarehouse_child_id() {
        return warehouse_child_id;
    }

    public void setWarehouse_child_id(String warehouse_child_id) {
        this.warehouse_child_id = warehouse_child_id;
    }

    public String getGoods_jfcode() {
        return goods_jfcode;
    }

    public void setGoods_jfcode(String goods_jfcode) {
        this.goods_jfcode = goods_jfcode;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getFsum() {
        return fsum;
    }

    public void setFsum(String fsum) {
        this.fsum = fsum;
    }

    public String getPos_fsum() {
        return pos_fsum;
    }

    public void setPos_fsum(String pos_fsum) {
        this.pos_fsum = pos_fsum;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }
}
