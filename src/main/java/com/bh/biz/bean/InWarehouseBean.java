/*
 * Read-only shipment record for store-warehouse stock-in. Every field is a string, including
 * orderType and createTime, so callers parse them before comparing or formatting.
 */
package com.bh.biz.bean;

/**
 * 店仓入库的货单（补货或退货）
 */
public class InWarehouseBean {

    private String shipmentId;     //货单号
    private String orderType;      //1 补货；2、3、4 退货
    private String supplierName;   //供应商
    private String buierName;      //采购人
    private String supplierPhone;  //供应商电话
    /**
     * Parse this to a long before building a date from it; an unset value is null, not 0.
     */
    private String createTime;     //创建时间（毫秒）

    public String getShipmentId() {
        return shipmentId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getBuierName() {
        return buierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
