/*
 * Holds one group of goods results: a key, an fmsi flag, a name and the group's items.
 * writeNameIntoItems copies the group's name and key down onto every item.
 */
package com.rennotia.vin.bean;

import java.util.List;

public class VinGoodsResultsBean {

    private int key;

    private boolean is_fmsi;

    private String name = null;

    private List<VinGoodsResultsItemBean> items;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isIs_fmsi() {
        return is_fmsi;
    }

    public void setIs_fmsi(boolean is_fmsi) {
        this.is_fmsi = is_fmsi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VinGoodsResultsItemBean> getItems() {
        return items;
    }

    public void setItems(List<VinGoodsResultsItemBean> items) {
        this.items = items;
    }

    /**
     * Requires items to be non-null. An empty list changes nothing, and a null name is copied
     * as-is, overwriting each item's name.
     */
    public void writeNameIntoItems() {
        for (VinGoodsResultsItemBean vo : items) {
            vo.setName(name);
            vo.setKey(key);
        }
    }

}
