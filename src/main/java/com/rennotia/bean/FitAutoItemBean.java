/*
 * Getters only; auto_params is returned as stored, so callers receive the same list object the
 * bean holds, or null.
 */
package com.rennotia.bean;

import java.util.List;

/**
 * 适配车型中的一个车型：车型名、子型号及年款参数
 */
public class FitAutoItemBean {

    private String model_name;
    private String sub_name;
    private List<FitAutoItemsBean> auto_params;

    public String getModel_name() {
        return model_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public List<FitAutoItemsBean> getAuto_params() {
        return auto_params;
    }
}
