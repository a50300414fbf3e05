/*
 * Abstract callback given a success flag through handler, with a public error string.
 */
package com.talletia.business.util;

public abstract class PayCallBack {
	public String error;
	public abstract void handler(boolean succ);
}
