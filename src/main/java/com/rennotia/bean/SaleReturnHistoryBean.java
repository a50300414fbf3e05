/*
 * Groups one return's main record with its list of detail records.
 */
package com.rennotia.bean;

import java.util.List;

public class SaleReturnHistoryBean {

    private SaleReturnHistoryMainBean returnMain;
    /**
     * The detail list is stored and returned by reference, so changes to it are seen by every
     * holder of this bean.
     */
    private List<SaleReturnHistoryDetailBean> returnDetail;

    /**
     * The accessor names differ from the field names, so JavaBean tools see the properties
     * saleReturnHistoryDetailBeans and saleReturnHistoryMainBean, while field-based mapping sees
     * returnDetail and returnMain; the two approaches produce different keys.
     */
    public List<SaleReturnHistoryDetailBean> getSaleReturnHistoryDetailBeans() {
        return returnDetail;
    }

    public void setSaleReturnHistoryDetailBeans(
            List<SaleReturnHistoryDetailBean> returnDetail) {
        this.returnDetail = returnDetail;
    }

    public SaleReturnHistoryMainBean getSaleReturnHistoryMainBean() {
        return returnMain;
    }

    public void setSaleReturnHistoryMainBean(
            SaleReturnHistoryMainBean saleReturnHistoryMainBean) {
        this.returnMain = saleReturnHistoryMainBean;
    }

}
