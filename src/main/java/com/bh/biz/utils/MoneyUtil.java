/*
 * Attaches a TextWatcher to a price field that rewrites the text inside onTextChanged. It cuts
 * input to two decimals, turns a lone "." into "0.", and reduces a leading zero followed by a
 * digit to "0". Each setText fires the watcher again on the new text, which then passes the
 * checks.
 */
package com.bh.biz.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyUtil {
    /**
     * 处理输入框输入的价格：最多保留两位小数，
     * 以小数点开头时补0，去掉开头多余的0
     * @param editText
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().contains(".")) {
                    // The digits after the dot number length - 1 - indexOf("."). For "12.345" that
                    // is 6 - 1 - 2 = 3, so the text is cut to indexOf + 3 = 5 characters, "12.34",
                    // and the cursor moves to its end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // "05" has no dot at position 1, so it becomes "0" with the cursor after it,
                    // while "0.5" passes unchanged.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }
        });
    }
}
