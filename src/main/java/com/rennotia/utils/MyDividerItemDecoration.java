/*
 * Draws a divider drawable between RecyclerView items. getItemOffsets reserves the drawable's
 * intrinsic width to the right of each item when orientation is 0, and its intrinsic height below
 * each item for any other value. onDraw then paints the divider into that space. Until setDrawable
 * is called, no space is reserved and nothing is drawn.
 */
package com.rennotia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：orientation 为 0（横向列表）时画在每项右边，为 1（纵向列表）时画在每项下边，
 * 图形由 setDrawable 指定
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

	private final int orientation;
	private Drawable divider;

	public MyDividerItemDecoration(Context context, int orientation) {
		this.orientation = orientation;
	}

	public void setDrawable(Drawable drawable) {
		this.divider = drawable;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			outRect.set(0, 0, 0, 0);
		} else if (orientation == 0) {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		} else {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}
		// Only the children currently attached to the RecyclerView are drawn.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// For a child with top 100, bottom 300 and right edge 500, and a divider 2 pixels
			// wide, the bounds become 500, 100, 502, 300.
			if (orientation == 0) {
				int left = child.getRight();
				divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
			} else {
				int top = child.getBottom();
				divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
			}
			divider.draw(c);
		}
	}
}
