/*
 * A wrapping container that places visible children in rows with a fixed 10 px gap around each
 * one, including a leading gap before the first column and above the first row. onMeasure and
 * onLayout use the same wrap rule, so the measured height matches the layout when both see the
 * same width. Positions start at SPACE rather than at the padding.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器：子 View 从左到右排，一行放不下就换到下一行
 */
public class WordWrapView extends ViewGroup {
	/** 标签之间的间距(px) */
	private static final int SPACE = 10;

	public WordWrapView(Context context) {
		super(context);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, every child stays on the first row.
			maxWidth = Integer.MAX_VALUE;
		}
		int x = SPACE, y = SPACE, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// A child wraps only when it plus its trailing gap would pass the width and the row
			// already holds a child. At width 200 with x at 130, a 70 px child needs 130+70+10 =
			// 210 > 200, so it moves to x=10 on the next row.
			if (x + w + SPACE > maxWidth && x > SPACE) {// 换行
				x = SPACE;
				y += rowHeight + SPACE;
				rowHeight = 0;
			}
			x += w + SPACE;
			usedWidth = Math.max(usedWidth, x);
			rowHeight = Math.max(rowHeight, h);
		}
		int height = y + rowHeight + SPACE;
		// With an EXACTLY spec the full width is taken. Otherwise the width is that of the widest
		// row, including its trailing gap, capped at the limit.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : Math.min(usedWidth, maxWidth);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l;
		int x = SPACE, y = SPACE, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x + w + SPACE > maxWidth && x > SPACE) {
				x = SPACE;
				y += rowHeight + SPACE;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + SPACE;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
