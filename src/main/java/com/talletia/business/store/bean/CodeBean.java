/*
 * Serializable payment-code record. id and codeUrl can only be read, while codeId and codeName
 * also have setters so a caller can fill or edit those two.
 */
package com.talletia.business.store.bean;

import java.io.Serializable;

/**
 * 店铺绑定的收款码：id、码编号、名称、二维码图片地址
 */
public class CodeBean implements Serializable {

    /**
     * Has no setter, so it is filled only reflectively, for example from parsed JSON.
     */
    private String id;
    private String codeId;
    private String codeName;
    private String codeUrl;

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
