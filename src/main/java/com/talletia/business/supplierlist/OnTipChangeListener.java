/*
 * Callback contract that passes a changed number as a string.
 */
package com.talletia.business.supplierlist;

interface OnTipChangeListener {
	public void onNumChangeListener(String num);
}
