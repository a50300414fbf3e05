/*
 * Serializable bank entry with an id and a name. It has no setters, so both fields are filled
 * reflectively.
 */
package com.talletia.business.store.bean;

import java.io.Serializable;

/**
 * 银行（银行列表的一项）：id、名称
 */
public class BankBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
