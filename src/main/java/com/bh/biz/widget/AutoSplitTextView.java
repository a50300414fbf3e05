/*
 * A TextView whose constructors both end in the two-argument one, which sets the simple break
 * strategy so that each line is filled greedily.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按字符换行的文本，中英文混排时不在单词处留下大段空白
 */
public class AutoSplitTextView extends TextView {

	public AutoSplitTextView(Context context) {
		this(context, null);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);
	}
}
