package com.talletia.business.store.bean;

import com.bh.biz.bean.InWarehouseBean;

/**
 * 入库货单（旧版页面的名字）：与当前版本的 InWarehouseBean 是同一份数据
 */
public class OrderBean extends InWarehouseBean {
}
