/*
 * Plain holder for one receipt line: the dish name, a count as an int and a unit price kept as
 * text, with getters and setters only.
 */
package com.talletia.jfshangjia_business.printer.task;

/**
 * 小票上的一道菜：名称、份数、单价
 */
public class PrintMenuList {
    private String name;
    private int count;
    /**
     * Kept as a String, so it prints as given and must be parsed before any total is computed.
     */
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
