/*
 * Number input dialog for a purchase quantity. Call setTxtValue before showing it, so the keypad
 * value, the displayed text and the stock line all start from the current amount.
 */
package com.talletia.business.util;

import android.content.Context;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * 购买数量输入框：数字键盘，确定时把数量交给 listener（返回 false 则不关闭），
 * 打开前用 setTxtValue 放入当前数量并显示库存。
 */
public class BuyCountInputDialog extends NumInputDialog {

	public BuyCountInputDialog(Context context, NumInputView.NumInputListener listener, int maxNum) {
		super(context, listener, maxNum);
	}

	public void setTxtValue(String value, int inventory) {
		numInputView.setValue(value);
		tview.setText(value);
		((TextView) numInputView.getView().findViewById(R.id.wni_stock)).setText("库存 " + inventory);
	}
}
