/*
 * Read-only response holder for the merchant parameter call: a success flag and message, plus a
 * nested Obj with the organisation id and shop name. obj stays null when the response does not
 * fill it.
 */
package com.talletia.jfshangjia_business.bean;

/**
 * 商家在供应链上的基本参数（getMerchantParameter 的应答：obj 里有机构号与店名）
 */
public class BussinessBaseInfo {
    private boolean success;
    private String msg;
    private Obj obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String orgId;
        private String merchantName;

        public String getOrgId() {
            return orgId;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }
}
