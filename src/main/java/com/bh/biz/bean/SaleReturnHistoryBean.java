/*
 * Pairs one return main record with its list of return detail records.
 */
package com.bh.biz.bean;

import com.rennotia.bean.SaleReturnHistoryDetailBean;
import com.rennotia.bean.SaleReturnHistoryMainBean;

import java.util.List;

public class SaleReturnHistoryBean {
    private List<SaleReturnHistoryDetailBean> returnDetail;
    private SaleReturnHistoryMainBean returnMain;

    /**
     * Accessor names differ from the fields: JavaBeans tools see the properties
     * saleReturnHistoryDetailBeans and saleReturnHistoryMainBean, while field-based binding sees
     * returnDetail and returnMain. The list is stored and returned as the same reference.
     */
    public List<SaleReturnHistoryDetailBean> getSaleReturnHistoryDetailBeans() {
        return returnDetail;
    }

    public void setSaleReturnHistoryDetailBeans(List<SaleReturnHistoryDetailBean> returnDetail) {
        this.returnDetail = returnDetail;
    }

    public SaleReturnHistoryMainBean getSaleReturnHistoryMainBean() {
        return returnMain;
    }

    public void setSaleReturnHistoryMainBean(SaleReturnHistoryMainBean returnMain) {
        this.returnMain = returnMain;
    }
}
