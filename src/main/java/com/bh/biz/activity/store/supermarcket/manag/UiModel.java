package com.bh.biz.activity.store.supermarcket.manag;

/**
 * 列表条目的统一接口
 *
 */
public interface UiModel {
    /**
     * 返回item 布局类型
     */

    public int getUiType();

}
