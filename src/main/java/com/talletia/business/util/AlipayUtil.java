/*
 * Payment starter that reports back on the UI thread: start sets the callback's error text to a
 * cancelled message and calls handler(false), so the order stays unpaid.
 */
package com.talletia.business.util;

import android.app.Activity;

/**
 * 支付宝支付（stand-in：本机没有支付宝 SDK 和支付宝 App，拿到订单串也付不了，
 * 一律按"用户取消"回调 payDoneCallBack.handler(false)，订单保持未支付）。
 */
public class AlipayUtil {

	public PayCallBack payDoneCallBack;
	/** 订单串的来源：0 为后台签好的完整订单串 */
	public int payMsgType;
	private Activity activity;

	public AlipayUtil(Activity activity) {
		this.activity = activity;
	}

	public void start(final String orderInfo) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing is reported if no callback was set before start.
				if (payDoneCallBack != null) {
					payDoneCallBack.error = "支付已取消";
					payDoneCallBack.handler(false);
				}
			}
		});
	}
}
