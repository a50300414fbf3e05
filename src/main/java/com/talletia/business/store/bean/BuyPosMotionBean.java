/*
 * Mutable option row for a purchase list. Set-up code fills it through setters, and the selected
 * flag is the only UI-state field, kept apart from the data fields.
 */
package com.talletia.business.store.bean;

/**
 * POS 机购买方案（全款或分期）：方案名、金额、单位、付款方式，是否选中
 */
public class BuyPosMotionBean {

    private int itemId;
    private String topic;
    /**
     * The amount stays a string, and unit is held separately; no number parsing or rounding
     * happens in this class.
     */
    private String money;
    private String unit;
    private String payName;
    private String payType;
    private String image;
    /**
     * Defaults to false, so a newly built option starts unselected until setSelected(true) is
     * called.
     */
    private boolean selected;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
