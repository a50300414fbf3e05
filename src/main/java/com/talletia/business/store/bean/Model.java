/*
 * Lets list rows report a row kind through getUiType.
 */
package com.talletia.business.store.bean;

/**
 * 任务列表公共接口
 */
public interface Model {
	 public int getUiType();
}
