/*
 * Hides the soft keyboard through InputMethodManager using the window token of the activity's
 * focused view; when nothing has focus there is no token, so it does nothing.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftkeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
