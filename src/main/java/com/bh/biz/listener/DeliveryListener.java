/*
 * Callback that hands over a DeliveryModeBean together with an int selection type.
 */
package com.bh.biz.listener;

import com.bh.biz.bean.DeliveryModeBean;

public interface DeliveryListener<T> {
	void onDeliveryModeInfo(DeliveryModeBean type, int selectType);
}
