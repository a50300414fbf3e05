/*
 * Android view that draws a vertical list of strings, with the selected item at the center and a
 * drag offset applied to every row. As the finger moves, offset changes, and each change of the
 * item under the center is reported through selecting. On release, the offset becomes a new
 * selected index, offset goes back to zero, and endSelect reports the result. setData and
 * setDefault change the selection without notifying the listener.
 */
package com.bh.biz.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动列表，松手后停在最近的一项，中间一项为选中项
 */
public class ScrollerNumberPicker extends View {

	/**
	 * This is the number of rows the view asks for in height; 5 rows of 36dp makes a 180dp
	 * request.
	 */
	private static final int SHOW_COUNT = 5;
	private List<String> dataList = new ArrayList<String>();
	private int selected;
	/**
	 * Pixels dragged since the last release. It is positive when the finger moved down, which
	 * brings earlier items toward the center.
	 */
	private float offset;
	private float lastY;
	private int itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Row height in pixels; at density 2 this is 72px.
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		// A null list is replaced by an empty one, so later size checks never meet null; the
		// selection goes back to the first item.
		dataList = data != null ? data : new ArrayList<String>();
		selected = 0;
		offset = 0;
		invalidate();
	}

	/** 设置选中项（不通知） */
	public void setDefault(int index) {
		if (index >= 0 && index < dataList.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		return selected < dataList.size() ? dataList.get(selected) : "";
	}

	public int getListSize() {
		return dataList.size();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/** 拖动偏移对应的项 */
	private int indexAt(float offset) {
		// Dragging down by one row height moves the center to the previous item. For example, with
		// itemHeight 72, selected 3 and offset 100, round(1.39) is 1, so the index is 2. The
		// result is clamped to 0 through size-1.
		int index = selected - Math.round(offset / itemHeight);
		return Math.max(0, Math.min(dataList.size() - 1, index));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on an empty list are consumed but ignored, so the dataList.get calls below never
		// run on an empty list.
		if (dataList.isEmpty()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The index is taken before and after this move, so selecting fires only when the
				// centered item changes, not on every pixel.
				int before = indexAt(offset);
				offset += event.getY() - lastY;
				lastY = event.getY();
				int now = indexAt(offset);
				if (now != before && onSelectListener != null) {
					onSelectListener.selecting(now, dataList.get(now));
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The last bit of movement is added before the final index is picked. offset then
				// returns to 0, so onDraw places rows from selected alone.
				offset += event.getY() - lastY;
				selected = indexAt(offset);
				offset = 0;
				invalidate();
				if (onSelectListener != null) {
					onSelectListener.endSelect(selected, dataList.get(selected));
				}
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height asks for SHOW_COUNT rows, but resolveSize lets an exact or smaller limit from
		// the parent win; the width keeps the size View measured.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight * SHOW_COUNT, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		for (int i = 0; i < dataList.size(); i++) {
			// Row i sits (i - selected) rows from the center, shifted by the drag offset. Rows
			// more than one row outside the view are skipped.
			float y = centerY + (i - selected) * itemHeight + offset;
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			// Only a row within half a row height of the center is drawn black.
			boolean center = Math.abs(y - centerY) < itemHeight / 2f;
			paint.setColor(center ? Color.BLACK : Color.GRAY);
			// Subtracting half of descent plus ascent centers the text vertically on y.
			canvas.drawText(dataList.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	/**
	 * 选择监听：滚动中经过某项时 selecting，停止时 endSelect
	 */
	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
